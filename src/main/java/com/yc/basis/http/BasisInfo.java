/*
 * Starts PhotoLookActivity or XyActivity from the application context, so each intent gets
 * FLAG_ACTIVITY_NEW_TASK, which Android requires outside an activity context.
 */
package com.yc.basis.http;

import android.content.Intent;

import com.yc.basis.base.BasisApplication;
import com.yc.basis.ui.PhotoLookActivity;
import com.yc.basis.ui.XyActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the base library's screens: the photo viewer and the user agreement and privacy policy.
 */
public class BasisInfo {

    public static void startPhotoLook(List<String> list, int index) {
        // Copied into an ArrayList because the extra takes that type; PhotoLookActivity reads
        // "list" and "index".
        start(new Intent(BasisApplication.getContext(), PhotoLookActivity.class)
                .putStringArrayListExtra("list", new ArrayList<>(list)).putExtra("index", index));
    }

    public static void startXY() {
        // startXY and startZC differ only in the boolean "zc" extra.
        start(new Intent(BasisApplication.getContext(), XyActivity.class).putExtra("zc", false));
    }

    public static void startZC() {
        start(new Intent(BasisApplication.getContext(), XyActivity.class).putExtra("zc", true));
    }

    private static void start(Intent intent) {
        BasisApplication.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
