package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the QQ SDK's entry: QQ sign-in is a sign-in service that is not rebuilt here, so
 * QQ is never installed and login does nothing.
 */
public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isQQInstalled(Context context) {
        return false;
    }

    public void login(Activity activity, String scope) {
    }
}
