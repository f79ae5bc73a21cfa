/*
 * Sets up a title-less dialog and builds its content through the subclass's initView, called from
 * the constructor; myShow and myDismiss act only when the showing state has to change.
 */
package com.yc.basis.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Base dialog: its subclass builds the content in initView.
 */
public abstract class BaseDialog extends Dialog {

    protected Context context;
    protected BaseDialogListener baseDialogListener;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        // Window features must be requested before content is set, so this precedes initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Runs inside the superclass constructor, before subclass field initializers, so initView
        // cannot rely on subclass fields declared with values.
        initView();
    }

    protected abstract void initView();

    public void setBaseDialogListener(BaseDialogListener baseDialogListener) {
        this.baseDialogListener = baseDialogListener;
    }

    protected void setWidth() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    public void myShow() {
        if (!isShowing()) {
            show();
        }
    }

    public void myDismiss() {
        if (isShowing()) {
            dismiss();
        }
    }
}
