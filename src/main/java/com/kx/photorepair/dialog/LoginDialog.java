/*
 * Bottom-sheet login chooser: login(Context) builds and shows the dialog, initView inflates the
 * layout and wires the buttons to onClick, and each click starts one login path and then dismisses
 * the dialog. QQ login goes through QqUtils and phone login opens LoginActivity. The QQ path casts
 * the stored context to Activity, so the dialog must be created from an Activity.
 */
package com.kx.photorepair.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.kx.photorepair.R;
import com.kx.photorepair.pay.WeChatPay;
import com.kx.photorepair.ui.LoginActivity;
import com.yc.basis.dialog.BaseDialog;
import com.yc.basis.qq.QqUtils;

public class LoginDialog extends BaseDialog implements View.OnClickListener {

    public LoginDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_login);
        setWidth();
        setGravity(Gravity.BOTTOM);
        findViewById(R.id.iv_login_qq).setOnClickListener(this);
        findViewById(R.id.iv_login_wx).setVisibility(View.GONE);
        findViewById(R.id.iv_login_sj).setOnClickListener(this);
        findViewById(R.id.iv_dialog_cancel).setOnClickListener(this);
    }

    public static void login(Context context) {
        new LoginDialog(context).myShow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dialog_cancel:
                myDismiss();
                break;
            case R.id.iv_login_qq:
                // QqUtils needs an Activity; a non-Activity context such as the application
                // context would throw ClassCastException here.
                QqUtils.getInstance().login((Activity) context);
                myDismiss();
                break;
            case R.id.iv_login_wx:
                WeChatPay.weChatLogin(context);
                myDismiss();
                break;
            case R.id.iv_login_sj:
                // Phone login only opens LoginActivity; the dialog is dismissed right away, not
                // when login completes.
                context.startActivity(new Intent(context, LoginActivity.class));
                myDismiss();
                break;
        }
    }
}
