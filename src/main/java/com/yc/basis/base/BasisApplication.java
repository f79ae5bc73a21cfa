package com.yc.basis.base;

import android.app.Application;
import android.content.Context;

/**
 * The base library's application: keeps the app context that its static helpers use.
 */
public class BasisApplication extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
