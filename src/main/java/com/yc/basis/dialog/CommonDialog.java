/*
 * A confirm dialog built from dialog_common: both buttons dismiss it, then call the listener, if
 * one is set, with null. The setters change the message, button texts and cancel visibility, and
 * work right after construction because initView has already run.
 */
package com.yc.basis.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yc.basis.R;

/**
 * A message with ok and cancel; each closes the dialog and tells the listener.
 */
public class CommonDialog extends BaseDialog {

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_common);
        findViewById(R.id.tv_common_ok).setOnClickListener(v -> {
            // Dismissing first closes the dialog whether or not a listener is set.
            myDismiss();
            if (baseDialogListener != null) {
                baseDialogListener.ok(null);
            }
        });
        findViewById(R.id.tv_common_cancel).setOnClickListener(v -> {
            myDismiss();
            if (baseDialogListener != null) {
                baseDialogListener.cancel(null);
            }
        });
    }

    public void setDesc(String desc) {
        ((TextView) findViewById(R.id.tv_common_desc)).setText(desc);
    }

    public void setOk(String ok) {
        ((TextView) findViewById(R.id.tv_common_ok)).setText(ok);
    }

    public void setcancel(String cancel) {
        ((TextView) findViewById(R.id.tv_common_cancel)).setText(cancel);
    }

    public void setCancelGone() {
        findViewById(R.id.tv_common_cancel).setVisibility(View.GONE);
    }
}
