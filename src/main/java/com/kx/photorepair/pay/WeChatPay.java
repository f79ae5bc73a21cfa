package com.kx.photorepair.pay;

import android.content.Context;

import com.kx.photorepair.dialog.LoginDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatPay {

    // placeholder: the app's WeChat id is not part of the source
    private static final String APP_ID = "wx0000000000000000";

    /** WeChat's auth request when WeChat is installed; else the login dialog (QQ, phone). */
    public static void weChatLogin(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        if (!api.isWXAppInstalled()) {
            LoginDialog.login(context);
            return;
        }
        api.registerApp(APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        api.sendReq(req);
    }
}
