package com.yc.basis.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

public class SystemPhoto {

    /** Opens the system album; the picked image comes back to onActivityResult under code. */
    public static void startSystemPhoto(Activity activity, int code) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK)
                .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), code);
    }
}
