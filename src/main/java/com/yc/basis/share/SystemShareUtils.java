/*
 * Opens the system send chooser for one image, turning a plain file path into a FileProvider
 * content URI first.
 */
package com.yc.basis.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.yc.basis.base.BasisApplication;

import java.io.File;

public class SystemShareUtils {

    /** Shares a file path or a content:// string with the system's send chooser. */
    public static void shareFile(String path) {
        Context context = BasisApplication.getContext();
        Uri uri = path.startsWith("content://") ? Uri.parse(path)
                : FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        // The read grant lets the receiving app open the URI.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // NEW_TASK because the application context is not an activity.
        context.startActivity(Intent.createChooser(send, "分享").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
