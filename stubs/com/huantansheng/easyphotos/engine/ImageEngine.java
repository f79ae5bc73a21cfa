package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the EasyPhotos album's image loader, which the app gives the album.
 */
public interface ImageEngine {

    void loadPhoto(Context context, String path, ImageView imageView);
}
