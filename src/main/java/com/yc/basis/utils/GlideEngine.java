/*
 * Single shared image loader that the EasyPhotos album calls to draw each photo, handing the work
 * to Glide.
 */
package com.yc.basis.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * The album's image loader, on Glide.
 */
public class GlideEngine implements ImageEngine {

    private static final GlideEngine instance = new GlideEngine();

    public static GlideEngine getInstance() {
        return instance;
    }

    @Override
    public void loadPhoto(Context context, String path, ImageView imageView) {
        // Glide ties the request to the lifecycle of the given context.
        Glide.with(context).load(path).into(imageView);
    }
}
