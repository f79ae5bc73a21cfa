/*
 * Lazily creates one instance holding a Tencent client, then starts QQ login from an activity, or
 * toasts a notice when QQ is not installed.
 */
package com.yc.basis.qq;

import android.app.Activity;

import com.tencent.tauth.Tencent;
import com.yc.basis.base.BasisApplication;
import com.yc.basis.utils.Toaster;

/**
 * QQ sign-in through the QQ SDK.
 */
public class QqUtils {

    private static final String APP_ID = "100000000";

    private static QqUtils instance;

    /**
     * Created with the instance, so getInstance must not run before BasisApplication.onCreate has
     * stored the context.
     */
    private final Tencent tencent = Tencent.createInstance(APP_ID, BasisApplication.getContext());

    public static QqUtils getInstance() {
        if (instance == null) {
            instance = new QqUtils();
        }
        return instance;
    }

    public void login(Activity activity) {
        if (!tencent.isQQInstalled(activity)) {
            Toaster.toast("未安装QQ，无法使用QQ登录");
            return;
        }
        tencent.login(activity, "all");
    }
}
