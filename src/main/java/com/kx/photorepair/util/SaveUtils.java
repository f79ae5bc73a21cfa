package com.kx.photorepair.util;

import android.graphics.Bitmap;

import com.yc.basis.utils.File10Util;

import java.io.FileOutputStream;
import java.io.IOException;

public class SaveUtils {

    /** Writes the bitmap as a PNG into the app's image folder; its path, or "" when it fails. */
    public static String saveBitmap(Bitmap bitmap) {
        String path = File10Util.getBasePath("image") + "/" + System.currentTimeMillis() + ".png";
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return path;
        } catch (IOException e) {
            return "";
        }
    }
}
