/*
 * Robolectric tests of photo processing on a tiny PNG. A logged-in contrast repair runs from the
 * home grid through the album to the processing screen, then saves and shares the result. The
 * second test walks the stops before processing in order: no login, no server, an unreadable image
 * and the VIP limit.
 */
package com.kx.photorepair;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.kx.photorepair.dialog.LoginDialog;
import com.kx.photorepair.entity.MainEntity;
import com.kx.photorepair.ui.DealWithActivity;
import com.yc.basis.utils.SPUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RepairTest {

    /** A 2x1 PNG of two greys, 0x40 and 0x80. */
    static File picture() throws Exception {
        // TYPE_INT_RGB has no alpha, so only the RGB bits matter in the checks below.
        BufferedImage image = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0x404040);
        image.setRGB(1, 0, 0x808080);
        File file = File.createTempFile("pic", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    @Test
    public void contrastRepairIsSavedAndShared() throws Exception {
        Host.serve();
        // A saved token makes isLogin true, so processing skips the login dialog.
        SPUtils.saveToken("token");
        Activity home = Host.launch();
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((GridView) home.findViewById(R.id.gv_main)).performItemClick(null, 2, 2);
        // The grid tap starts the album, and its intent is kept so it can be answered.
        Intent album = shadowOf(home).getNextStartedActivity();
        // The result carries the chosen Photo list under the key the album's caller reads.
        Intent picked = new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult",
                new ArrayList<>(Arrays.asList(new Photo(picture().getPath()))));
        shadowOf(home).receiveResult(album, Activity.RESULT_OK, picked);
        DealWithActivity deal = Host.next(home);
        assertEquals("对比度增强", ((TextView) deal.findViewById(R.id.title_text)).getText().toString());
        deal.findViewById(R.id.tv_deal_with_cl).performClick();
        // Processing finishes asynchronously, so the looper runs until the share screen is
        // started.
        Host.waitFor(() -> shadowOf(deal).peekNextStartedActivity() != null);
        Activity share = Host.next(deal);
        // The share screen receives the saved file's path in the "photo" extra.
        String saved = share.getIntent().getStringExtra("photo");
        share.findViewById(R.id.tv_share).performClick();
        Intent chooser = shadowOf(share.getApplication()).getNextStartedActivity();
        // The chooser wraps the send intent in EXTRA_INTENT, and that intent's EXTRA_STREAM URI
        // must name the saved file.
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(uri.toString().endsWith(new File(saved).getName()));
        BufferedImage result = ImageIO.read(new File(saved));
        // With greys 0x40 and 0x80 as the whole range, the darker pixel maps to black and the
        // lighter to white.
        assertEquals(0x000000, result.getRGB(0, 0) & 0xFFFFFF); // the stub's contrast stretch
        assertEquals(0xFFFFFF, result.getRGB(1, 0) & 0xFFFFFF);
        // One finished repair counts one use under "one".
        assertEquals(1, SPUtils.getNumber("one"));
    }

    @Test
    public void processStopsForLoginServerBaiduAndVip() throws Exception {
        Host.serve();
        Intent intent = new Intent(Host.launch(), DealWithActivity.class).putExtra("path", picture().getPath())
                .putExtra("MainEntity", new MainEntity("图像去雾", R.drawable.stxqw, 2)).putExtra("index", 2);
        DealWithActivity deal = Host.start(intent);
        deal.findViewById(R.id.tv_deal_with_cl).performClick();
        // Without a token the click stops at the login dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);

        SPUtils.saveToken("token");
        // Pointing the app at port 1 makes the request fail, which brings up the dialog checked
        // below.
        System.setProperty("photorepair.server", "http://127.0.0.1:1");
        deal.findViewById(R.id.tv_deal_with_cl).performClick();
        Host.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_desc) != null);
        assertEquals("网络连接失败，请检查网络后重试", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_desc)).getText().toString());

        // Host.serve restores the working address.
        Host.serve();
        File notImage = File.createTempFile("text", ".png");
        Files.writeString(notImage.toPath(), "not a picture");
        DealWithActivity bad = Host.start(intent.putExtra("path", notImage.getPath()));
        bad.findViewById(R.id.tv_deal_with_cl).performClick();
        Host.waitFor(() -> "image format error".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected image starts no next screen.
        assertNull(shadowOf(bad).peekNextStartedActivity());

        // Nine more counted uses under "one" make the next click open the VIP offer instead of
        // processing.
        for (int i = 0; i < 9; i++) {
            SPUtils.saveNumber("one");
        }
        bad.findViewById(R.id.tv_deal_with_cl).performClick();
        assertEquals("开通VIP", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_ok)).getText().toString());
    }
}
