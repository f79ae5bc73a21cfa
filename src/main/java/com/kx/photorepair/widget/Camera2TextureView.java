/*
 * Ties a Camera2Proxy to this view's lifecycle: when the texture becomes available it hands over
 * the texture and size and starts the preview, and when the texture is destroyed or the view
 * detaches it releases the camera. Callers reach the proxy through getCameraProxy to set the image
 * listener, capture or switch cameras.
 */
package com.kx.photorepair.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The camera preview: hands its SurfaceTexture to its Camera2Proxy and releases the camera when
 * it leaves the screen.
 */
public class Camera2TextureView extends TextureView {

    private final Camera2Proxy mCameraProxy;

    public Camera2TextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCameraProxy = new Camera2Proxy(context);
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                mCameraProxy.setPreviewSurface(surface, width, height);
                mCameraProxy.startPreview();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                mCameraProxy.releaseCamera();
                // Clears the texture so a later startPreview waits for a new one; 0, 0 leaves the
                // stored size unchanged.
                mCameraProxy.setPreviewSurface(null, 0, 0);
                // true lets TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    public Camera2Proxy getCameraProxy() {
        return mCameraProxy;
    }

    @Override
    protected void onDetachedFromWindow() {
        // releaseCamera nulls what it closes, so running it again after onSurfaceTextureDestroyed
        // is harmless.
        mCameraProxy.releaseCamera();
        super.onDetachedFromWindow();
    }
}
