/*
 * Robolectric tests of phone login against StubServer. One test follows the full path from the
 * drawer's login line through sending a code, the agreement and login, back to a filled drawer and
 * then logout. The other checks the input rules that stop the flow earlier.
 */
package com.kx.photorepair;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.kx.photorepair.ui.LoginActivity;
import com.yc.basis.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Both fields are set on every tap, so each step states the whole form.
     */
    static void tap(LoginActivity login, String phone, String code, int id) {
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_yzm)).setText(code);
        login.findViewById(id).performClick();
    }

    @Test
    public void phoneLoginFromTheDrawer() throws Exception {
        Host.serve();
        Activity home = Host.launch();
        Host.openDrawer(home).findViewById(R.id.tv_me_login).performClick();
        // The drawer's login line opens a dialog, and its phone option starts the login screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_login_sj).performClick();
        LoginActivity login = Host.next(home);
        tap(login, "13800001234", "", R.id.tv_login_send);
        Host.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        login.findViewById(R.id.tv_login_xy).performClick();
        // The code is the one StubServer recorded for this number when it was sent.
        tap(login, "13800001234", StubServer.codes.get("13800001234"), R.id.tv_login_dl);
        Host.waitFor(login::isFinishing);
        Host.openDrawer(home);
        // After login the drawer shows a name ending in the phone's last four digits, and the
        // login line changes text.
        assertEquals("用户1234", text(home, R.id.tv_me_name));
        assertEquals("退出登录", text(home, R.id.tv_me_login));

        // Tapping the same line while logged in logs out through MeBasisFragment.baseClick.
        home.findViewById(R.id.tv_me_login).performClick();
        assertFalse(SPUtils.isLogin());
        assertEquals("未登录", text(home, R.id.tv_me_name));
    }

    @Test
    public void badInputStopsAndWrongCodeKeepsTheScreen() throws Exception {
        Host.serve();
        LoginActivity login = Host.start(new Intent(Host.launch(), LoginActivity.class));
        // A ten-digit number is rejected before any request, which the last assertion confirms.
        tap(login, "1380000123", "", R.id.tv_login_send);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Five digits fail the code check before the agreement is looked at.
        tap(login, "13800001235", "12345", R.id.tv_login_dl);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        tap(login, "13800001235", "123456", R.id.tv_login_dl);
        assertEquals("请先阅读和同意协议", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.tv_login_xy).performClick();
        login.findViewById(R.id.tv_login_dl).performClick();
        // No code was ever sent for this number, so the server rejects the login.
        Host.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing() || SPUtils.isLogin());
        assertFalse(StubServer.codes.containsKey("1380000123"));
    }
}
