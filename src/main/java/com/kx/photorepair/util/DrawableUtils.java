/*
 * Puts a drawable resource left of a TextView's text, clearing the other sides.
 */
package com.kx.photorepair.util;

import android.widget.TextView;

public class DrawableUtils {

    public static void drawableLeft(TextView textView, int drawable) {
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
    }
}
