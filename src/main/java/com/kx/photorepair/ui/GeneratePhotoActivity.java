/*
 * Camera screen that obtains a photo either by capturing from a live Camera2Proxy preview or by
 * picking one from the gallery, writes it into the app's image folder, and opens
 * MakingPreviewActivity with the file path before finishing. Preview starts in onResume; a capture
 * attaches mOnImageAvailableListener just before requesting the still, and that listener writes
 * the frame bytes to disk. Gallery picks pass a storage permission check first, then
 * onActivityResult copies the chosen content Uri to a file. Both paths end in
 * startMakingPreviewActivity.
 */
package com.kx.photorepair.ui;

import android.Manifest;
import android.content.Intent;
import android.media.Image;
import android.media.ImageReader;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;

import com.kx.photorepair.R;
import com.kx.photorepair.widget.Camera2Proxy;
import com.kx.photorepair.widget.Camera2TextureView;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.http.BaseDownloadCallBack;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.File10Util;
import com.yc.basis.utils.MyLog;
import com.yc.basis.utils.PermissionUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.SystemPhoto;
import com.yc.basis.utils.Toaster;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class GeneratePhotoActivity extends BasisBaseActivity {

    private Camera2TextureView mCameraView;
    private Camera2Proxy mCameraProxy;

    private CommonDialog dialog;



    @Override
    protected void initView() {
        setContentView(R.layout.activity_generate_photo);
        mCameraView = findViewById(R.id.textureView_photo);

        // FLAG_SECURE makes the system treat the window content as secure, blocking screenshots
        // and display on non-secure screens.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        // The proxy comes from the texture view, so the view must be looked up first.
        mCameraProxy = mCameraView.getCameraProxy();

        dialog = new CommonDialog(this);
        dialog.setOk("立即开通");
        dialog.setDesc("非VIP用户只能使用一次卡通相机功能哦，快去开通会员获取更多权限吧!");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Preview is started on every resume, including the first one after initView.
        mCameraProxy.startPreview();
    }

    @Override
    public void baseClick(View view) {
        switch (view.getId()) {
            case R.id.iv_generate_xc:{

                // If the permissions are already held the picker opens at once; otherwise it is
                // opened from onRequestPermissionsResult once code 11010 is granted.
                if(isPermission()){
                    SystemPhoto.startSystemPhoto(this, 1002);
                }
                break;
            }
            case R.id.iv_generate_pz:
                // The listener is attached right before each capture so the next image the reader
                // delivers is saved.
                mCameraProxy.setImageAvailableListener(mOnImageAvailableListener);
                mCameraProxy.captureStillPicture();
                break;
            case R.id.iv_generate_fz:
                // Switching passes the current view size to the proxy, and preview is then
                // restarted for the new camera.
                mCameraProxy.switchCamera(mCameraView.getWidth(), mCameraView.getHeight());
                mCameraProxy.startPreview();
                break;
        }
    }

    /**
     * 权限
     */
    private boolean isPermission() {

        // Request code 11010 ties this check to the branch in onRequestPermissionsResult.
        return PermissionUtils.isPermission(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, 11010);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 11010) {
            if (PermissionUtils.verificationPermission(this, permissions, grantResults)) {
                // Same request code 1002 as the direct path, so onActivityResult handles both
                // alike.
                SystemPhoto.startSystemPhoto(this, 1002);
            }
        }
    }

    /**
     * 保存拍的照片，页面跳转
     */
    private final ImageReader.OnImageAvailableListener mOnImageAvailableListener
            = reader -> {
        // 获取捕获的照片数据
        Image image = reader.acquireNextImage();
        // Only the first plane's bytes are copied and written to the file as they are.
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        // 保存照片
        String fileBasePath = File10Util.getBasePath("image");
        String fileName = System.currentTimeMillis() + ".png";
        String filePath = fileBasePath + "/" + fileName;
        File imageFile = new File(filePath);
        // try-with-resources closes the stream; the finally block closes the Image so the reader
        // can hand out further frames.
        try (FileOutputStream fos = new FileOutputStream(imageFile)) {
            // Navigation happens only after the write succeeds; either exception shows a toast and
            // leaves the user on the camera screen.
            fos.write(data);

            MyLog.i("保存成功  ");
//            跳转
            startMakingPreviewActivity(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toaster.toast("保存失败");
        } catch (IOException e) {
            e.printStackTrace();
            Toaster.toast("保存失败");
        } finally {
            image.close();
        }
    };

    private void startMakingPreviewActivity(String path) {
        // Marks state in SPUtils via setKtl before leaving; the capture and gallery paths both
        // come through here.
        SPUtils.setKtl();

        Intent intent = new Intent(getApplicationContext(), MakingPreviewActivity.class);
        intent.putExtra("path", path);
        startActivity(intent);

        removeLoadLayout();
        // finish removes this screen, so going back from the preview does not return to the
        // camera.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002) {
            //系统相册
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    // An empty Uri string is rejected before any loading layout is shown.
                    if (DataUtils.isEmpty(uri.toString())) {
                        Toaster.toast("图片有误，请重试");
                        return;
                    }

                    try {
                        showLoadLayout();
                        // Copies the picked content into the image folder under a timestamped .jpg
                        // name; the callback then moves on to the preview or reports failure.
                        File10Util.saveFile("image", System.currentTimeMillis() + ".jpg",
                                getContentResolver().openInputStream(uri),
                                new BaseDownloadCallBack() {
                                    @Override
                                    public void success(String path) {
                                        removeLoadLayout();
                                        startMakingPreviewActivity(path);
                                    }

                                    @Override
                                    public void failed() {
                                        Toaster.toast("制作卡通头像失败");
                                        removeLoadLayout();
                                    }

                                    @Override
                                    public void progress(int progress) {

                                    }
                                });
                    } catch (IOException e) {
                        // openInputStream throws FileNotFoundException, an IOException, when the
                        // Uri cannot be opened; the loading layout shown above is removed here.
                        e.printStackTrace();
                        Toaster.toast("制作卡通头像失败");
                        removeLoadLayout();
                    }
                }
            }
        }
    }
}
