/*
 * Builds paths under the app's external files folder, creating the folder as needed. It also saves
 * a stream there and reports the outcome through the callback.
 */
package com.yc.basis.utils;

import com.yc.basis.base.BasisApplication;
import com.yc.basis.http.BaseDownloadCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's own folders in its external files dir.
 */
public class File10Util {

    public static String getBasePath(String dir) {
        File file = new File(BasisApplication.getContext().getExternalFilesDir(null), dir);
        // Runs on every lookup; an existing folder is left as it is.
        file.mkdirs();
        return file.getAbsolutePath();
    }

    /** Copies the stream into getBasePath(dir)/name and closes it. */
    public static void saveFile(String dir, String name, InputStream in, BaseDownloadCallBack callBack) {
        String path = getBasePath(dir) + "/" + name;
        // Try-with-resources closes both streams whether the copy ends normally or fails.
        try (InputStream input = in; OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            // On failure only failed() runs, and the return keeps success() from also being
            // called.
            callBack.failed();
            return;
        }
        callBack.success(path);
    }
}
