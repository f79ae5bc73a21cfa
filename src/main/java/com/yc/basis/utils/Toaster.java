/*
 * Shows a short toast from the application context, so no activity is needed.
 */
package com.yc.basis.utils;

import android.widget.Toast;

import com.yc.basis.base.BasisApplication;

public class Toaster {

    public static void toast(String msg) {
        Toast.makeText(BasisApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
