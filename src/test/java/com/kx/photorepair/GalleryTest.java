/*
 * Robolectric tests of the gallery opened by tapping iv_main_wdwj on the home screen. Files placed
 * in File10Util's "image" folder are listed, marked and deleted, and an empty folder shows a
 * placeholder.
 */
package com.kx.photorepair;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.kx.photorepair.ui.MyGalleryActivity;
import com.yc.basis.utils.File10Util;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    static MyGalleryActivity open() throws Exception {
        Activity home = Host.launch();
        home.findViewById(R.id.iv_main_wdwj).performClick();
        return Host.next(home);
    }

    @Test
    public void listsNewestFirstAndDeletesTheMarked() throws Exception {
        // The files are created as 1000, 3000, 2000, so the order asserted below cannot come from
        // creation order.
        for (String name : new String[]{"1000.png", "3000.png", "2000.png"}) {
            new File(File10Util.getBasePath("image"), name).createNewFile();
        }
        MyGalleryActivity gallery = open();
        GridView grid = gallery.findViewById(R.id.gv_two);
        assertTrue(((String) grid.getItemAtPosition(0)).endsWith("3000.png"));
        assertTrue(((String) grid.getItemAtPosition(2)).endsWith("1000.png"));
        TextView right = gallery.findViewById(R.id.title_right);
        // The first tap on the right title text switches to marking mode and relabels that text.
        right.performClick();
        assertEquals("删除", right.getText().toString());
        // Marks the first item, 3000.png; the next right tap deletes the marked file and the grid
        // drops to two items.
        grid.performItemClick(null, 0, 0);
        right.performClick();
        assertFalse(new File(File10Util.getBasePath("image"), "3000.png").exists());
        assertEquals(2, grid.getCount());
    }

    @Test
    public void emptyFolderShowsPlaceholderAndTapOpensViewer() throws Exception {
        ViewGroup content = open().findViewById(android.R.id.content);
        // The placeholder is the last child added to the content view.
        assertEquals("暂无内容", ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString());
        new File(File10Util.getBasePath("image"), "1000.png").createNewFile();
        ((GridView) open().findViewById(R.id.gv_two)).performItemClick(null, 0, 0);
        // The viewer's intent is read from the application's started activities, not the
        // gallery's.
        Activity viewer = Host.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("PhotoLookActivity", viewer.getClass().getSimpleName());
    }
}
