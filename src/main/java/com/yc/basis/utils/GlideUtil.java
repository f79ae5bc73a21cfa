/*
 * Loads a user photo cropped to a circle, showing the default picture while it loads and when the
 * load fails.
 */
package com.yc.basis.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yc.basis.R;

public class GlideUtil {

    public static void userPhoto(String url, ImageView imageView) {
        Glide.with(imageView).load(url).apply(RequestOptions.circleCropTransform()
                .placeholder(R.drawable.user_default).error(R.drawable.user_default)).into(imageView);
    }
}
