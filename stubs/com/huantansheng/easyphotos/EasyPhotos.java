package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * Stand-in for the EasyPhotos album (not served by a registry): start(requestCode) opens an image
 * pick for that result; the picked photos come back as a Photo list under "keyOfEasyPhotosResult".
 */
public class EasyPhotos {

    public static AlbumBuilder createAlbum(Activity activity, boolean showCamera, boolean showVideo, ImageEngine imageEngine) {
        return new AlbumBuilder(activity);
    }

    public static class AlbumBuilder {

        private final Activity activity;

        AlbumBuilder(Activity activity) {
            this.activity = activity;
        }

        public void start(int requestCode) {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), requestCode);
        }
    }
}
