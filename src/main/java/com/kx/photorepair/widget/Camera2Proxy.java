/*
 * Drives one camera through callbacks posted to the main-thread handler. startPreview opens the
 * device if there is none; onOpened stores it and calls startPreview again, which then builds a
 * session with the preview surface and a JPEG ImageReader and starts a repeating preview request.
 * The session needs both an open device and a SurfaceTexture from setPreviewSurface, so whichever
 * arrives last triggers it. releaseCamera closes everything and resets state so the cycle can
 * restart.
 */
package com.kx.photorepair.widget;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;

import com.yc.basis.utils.MyLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * The camera on android.hardware.camera2: opens the back or front camera, runs a repeating
 * preview into the view's SurfaceTexture and captures JPEG stills into an ImageReader. Its
 * callbacks run on the main thread.
 */
public class Camera2Proxy {

    private final CameraManager mCameraManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mFacing = CameraCharacteristics.LENS_FACING_BACK;
    /**
     * Preview buffer size and JPEG size fallback; 1080x1920 until setSize receives positive
     * values.
     */
    private int mWidth = 1080;
    private int mHeight = 1920;

    /**
     * True from the open request until onOpened or release, so repeated startPreview calls while a
     * camera opens do not request it twice.
     */
    private boolean mOpening;
    private CameraDevice mCameraDevice;
    private CameraCaptureSession mSession;
    private SurfaceTexture mPreviewTexture;
    private ImageReader mImageReader;
    /**
     * Kept so a listener set before the reader exists is attached when startPreview creates the
     * reader.
     */
    private ImageReader.OnImageAvailableListener mImageListener;

    public Camera2Proxy(Context context) {
        mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    void setPreviewSurface(SurfaceTexture texture, int width, int height) {
        mPreviewTexture = texture;
        setSize(width, height);
    }

    public void setImageAvailableListener(ImageReader.OnImageAvailableListener listener) {
        mImageListener = listener;
        if (mImageReader != null) {
            mImageReader.setOnImageAvailableListener(listener, mHandler);
        }
    }

    /** Opens the camera if needed; once it is open and the view has its surface, the preview runs. */
    public void startPreview() {
        if (mCameraDevice == null) {
            openCamera();
            return;
        }
        // With a device but no texture the camera stays open; onSurfaceTextureAvailable calls
        // startPreview again once the texture arrives.
        if (mPreviewTexture == null || mSession != null) {
            return;
        }
        try {
            mPreviewTexture.setDefaultBufferSize(mWidth, mHeight);
            Surface preview = new Surface(mPreviewTexture);
            // The still reader uses the camera's largest JPEG size, independent of the preview
            // size, and holds one image at a time, so each acquired image must be closed before
            // the next still can be read.
            Size size = jpegSize();
            mImageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(), ImageFormat.JPEG, 1);
            mImageReader.setOnImageAvailableListener(mImageListener, mHandler);
            // Captured in a local so the callback builds its request on the device the session was
            // created for.
            CameraDevice device = mCameraDevice;
            device.createCaptureSession(Arrays.asList(preview, mImageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession session) {
                            try {
                                // mSession is set only here, so captureStillPicture does nothing
                                // until configuration succeeds.
                                mSession = session;
                                CaptureRequest.Builder builder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                                // Only the preview surface is a repeating target; the reader gets
                                // frames only from captureStillPicture.
                                builder.addTarget(preview);
                                session.setRepeatingRequest(builder.build(), null, mHandler);
                                MyLog.i("预览开始");
                            } catch (CameraAccessException e) {
                                MyLog.e("预览失败  " + e);
                            }
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession session) {
                            // mSession stays null, so a later startPreview tries to configure
                            // again.
                            MyLog.e("相机配置失败");
                        }
                    }, mHandler);
        } catch (CameraAccessException e) {
            MyLog.e("预览失败  " + e);
        }
    }

    /** Captures a JPEG still; it reaches the listener given by setImageAvailableListener. */
    public void captureStillPicture() {
        // Returns silently before the session is configured or after release.
        if (mSession == null) {
            return;
        }
        try {
            CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(mImageReader.getSurface());
            mSession.capture(builder.build(), null, mHandler);
        } catch (CameraAccessException e) {
            MyLog.e("拍照失败  " + e);
        }
    }

    /** Swaps the back and front cameras and reopens at that size. */
    public void switchCamera(int width, int height) {
        // Releasing first also clears mOpening, so the openCamera below is not skipped; with the
        // texture still set, onOpened restarts the preview on the other camera.
        releaseCamera();
        mFacing = mFacing == CameraCharacteristics.LENS_FACING_BACK
                ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        setSize(width, height);
        openCamera();
    }

    /**
     * Closes session, device and reader in that order and nulls each, so a second call does
     * nothing more and the next startPreview reopens from scratch.
     */
    public void releaseCamera() {
        if (mSession != null) {
            mSession.close();
            mSession = null;
        }
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        mOpening = false;
    }

    private void setSize(int width, int height) {
        // Non-positive sizes are ignored, so setPreviewSurface(null, 0, 0) keeps the last size.
        if (width > 0 && height > 0) {
            mWidth = width;
            mHeight = height;
        }
    }

    private void openCamera() {
        if (mOpening) {
            return;
        }
        try {
            String[] ids = mCameraManager.getCameraIdList();
            if (ids.length == 0) {
                return;
            }
            // Falls back to the first id; the loop overrides it with the last camera whose facing
            // matches, e.g. ids 0 (back) and 1 (front) with mFacing front picks 1.
            String cameraId = ids[0];
            for (String id : ids) {
                Integer facing = mCameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == mFacing) {
                    cameraId = id;
                }
            }
            mOpening = true;
            mCameraManager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    mOpening = false;
                    mCameraDevice = camera;
                    // Re-enters startPreview, which now finds a device and builds the session if
                    // the texture is set.
                    startPreview();
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    // The given camera is closed directly because it may never have been stored in
                    // mCameraDevice when this arrives instead of onOpened.
                    camera.close();
                    releaseCamera();
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    // Errors are handled like a disconnection; the error code is not used.
                    onDisconnected(camera);
                }
            }, mHandler);
        } catch (CameraAccessException | SecurityException e) {
            // No open is pending after this failure, so the flag is cleared to let a later call
            // retry.
            mOpening = false;
            MyLog.e("打开相机失败  " + e);
        }
    }

    private Size jpegSize() throws CameraAccessException {
        StreamConfigurationMap map = mCameraManager.getCameraCharacteristics(mCameraDevice.getId())
                .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        // Without a configuration map, the JPEG size falls back to the preview size.
        if (map == null) {
            return new Size(mWidth, mHeight);
        }
        // Picks the largest pixel area: 4000x3000 (12,000,000) wins over 4032x2268 (9,144,576)
        // though narrower.
        return Collections.max(Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)),
                Comparator.comparingInt(s -> s.getWidth() * s.getHeight()));
    }
}
