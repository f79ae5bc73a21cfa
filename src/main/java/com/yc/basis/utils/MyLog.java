/*
 * Logs info and error messages under one tag, "MyLog".
 */
package com.yc.basis.utils;

import android.util.Log;

public class MyLog {

    public static void i(String msg) {
        Log.i("MyLog", msg);
    }

    public static void e(String msg) {
        Log.e("MyLog", msg);
    }
}
