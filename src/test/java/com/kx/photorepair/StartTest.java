/*
 * Checks the home screen on first launch without starting the server. It asserts the five feature
 * names in grid order, then opens the drawer and checks the logged-out name and login text.
 */
package com.kx.photorepair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void homeShowsFeaturesAndTheDrawerShowsLogin() throws Exception {
        Activity home = Host.launch();
        // Host.features puts a comma after every name, the last one included.
        assertEquals("图像无损放大,拉伸恢复,对比度增强,图像去雾,卡通相机,", Host.features(home));
        assertTrue(Host.openDrawer(home).isDrawerOpen(Gravity.START));
        assertEquals("未登录", ((TextView) home.findViewById(R.id.tv_me_name)).getText().toString());
        assertEquals("登录", ((TextView) home.findViewById(R.id.tv_me_login)).getText().toString());
    }
}
