package com.yc.basis.satusbar;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class StatusBarUtil {

    /** Lays the screen under a translucent status bar and pads the view below it. */
    public static void setStatusBarHeight(View view) {
        ((Activity) view.getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int id = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? view.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
