/*
 * Robolectric tests of the screen reached as the fifth home grid entry. One test takes a picture
 * from the album through preview, saving and the prompt shown on leaving. The other gives the live
 * camera path a registered camera and a surface.
 */
package com.kx.photorepair;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.view.TextureView;
import android.widget.GridView;
import android.widget.ImageView;

import com.kx.photorepair.ui.GeneratePhotoActivity;
import com.kx.photorepair.ui.MakingPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    /**
     * Permissions are granted before the grid tap so the screen opens without asking for them.
     */
    static GeneratePhotoActivity open() throws Exception {
        Activity home = Host.launch();
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((GridView) home.findViewById(R.id.gv_main)).performItemClick(null, 4, 4);
        return Host.next(home);
    }

    @Test
    public void albumPictureBecomesACartoonAndIsSaved() throws Exception {
        Host.serve();
        GeneratePhotoActivity camera = open();
        camera.findViewById(R.id.iv_generate_xc).performClick();
        // The album intent the screen started is answered with a file URI of the small test PNG.
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivity(), Activity.RESULT_OK,
                new android.content.Intent().setData(Uri.fromFile(RepairTest.picture())));
        MakingPreviewActivity preview = Host.next(camera);
        ImageView photo = preview.findViewById(R.id.iv_making_photo);
        // The preview bitmap loads asynchronously, so the looper runs until it appears.
        Host.waitFor(() -> photo.getDrawable() != null);
        assertEquals(0xFF555555, ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0)); // four levels
        // With write permission denied, saving is refused and the screen does not finish.
        shadowOf(preview.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        preview.findViewById(R.id.title_right).performClick();
        assertFalse(preview.isFinishing()); // not saved, so it stays
        shadowOf(preview.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        preview.findViewById(R.id.tv_making_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // A fresh preview of the same picture has not been saved, so back asks for confirmation
        // instead of leaving.
        MakingPreviewActivity unsaved = Host.start(preview.getIntent());
        unsaved.onBackPressed();
        assertFalse(unsaved.isFinishing());
        // Cancel in that prompt is what finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_cancel).performClick();
        assertTrue(unsaved.isFinishing());
    }

    @Test
    public void captureOpensTheCameraAndRunsThePreview() throws Exception {
        // The camera is registered with the camera service before the screen opens, so there is
        // one to open.
        CameraManager manager = (CameraManager) Host.launch().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        GeneratePhotoActivity camera = open();
        TextureView view = camera.findViewById(R.id.textureView_photo);
        // Robolectric draws nothing, so the surface callback is called by hand to start the
        // preview.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 480);
        Host.waitFor(() -> UploadTest.logged("预览开始"));
        camera.findViewById(R.id.iv_generate_pz).performClick();
        // These two taps carry no assertions; the test only requires that they throw nothing.
        camera.findViewById(R.id.iv_generate_fz).performClick();
    }
}
