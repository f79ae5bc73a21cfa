/*
 * Previews a generated image: the path extra is fetched through BaiDuUtils as a Bitmap and shown,
 * and the user can save it to the system gallery, share it, or leave. savePath is the shared
 * state; while it is empty, leaving by back or the back layout asks for confirmation. Save and
 * share call save() first. The window is marked secure, so its content is kept out of screenshots.
 */
package com.kx.photorepair.ui;

import android.Manifest;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.kx.photorepair.R;
import com.kx.photorepair.baidu.BaiDuUtils;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.share.SystemShareUtils;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.PermissionUtils;
import com.yc.basis.utils.Toaster;

public class MakingPreviewActivity extends BasisBaseActivity {

    Bitmap bitmap;

    private CommonDialog commonDialog;

    ImageView photo;
    String savePath;

    /**
     * Request code for the storage permission checked before saving.
     */
    private int code = 11013;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_avatar_making_preview);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        commonDialog = new CommonDialog(this);
        commonDialog.setDesc("确定放弃保存头像吗？");
        commonDialog.setOk("保留");
        commonDialog.setcancel("放弃");
        // Only cancel is overridden here: it closes the screen without saving.
        commonDialog.setBaseDialogListener(new BaseDialogListener() {

            @Override
            public void cancel(Object entity) {
                finish();
            }
        });

        photo = findViewById(R.id.iv_making_photo);

        getImage(getIntent().getStringExtra("path"));

    }

    private void getImage(String url) {

        showLoadLayout();
        BaiDuUtils.getImage(url, new BaseHttpListener() {
            @Override
            public void success(Object body) {

                bitmap = (Bitmap) body;

                // Success may arrive on a background thread, so the image view is set on the UI
                // thread.
                runOnUiThread(() -> {
                    photo.setImageBitmap(bitmap);
                });
                removeLoadLayout();
            }

            @Override
            public void error(String msg) {
                Toaster.toast(msg);
                removeLoadLayout();
            }
        });

    }

    @Override
    protected void initData() {
        titleLayout.setRightTvClick(v -> {
            // A save is tried only while nothing is saved; the screen closes only if savePath is
            // then set, so a denied permission or failed insert keeps it open.
            if (DataUtils.isEmpty(savePath)) {
                save();
            }

            if (!DataUtils.isEmpty(savePath)) {
                Toaster.toast("保存成功");
                finish();
            }


        });

        backLayout.setOnClickListener(view -> {
            if (DataUtils.isEmpty(savePath)) {
                commonDialog.myShow();
            } else {
                finish();
            }

        });

    }

    @Override
    public void onBackPressed() {
        // Same rule as the back layout: an unsaved image needs confirmation before leaving.
        if (DataUtils.isEmpty(savePath)) {
            commonDialog.myShow();
        } else {
            finish();
        }

    }

    private boolean isPermission() {
        if (!PermissionUtils.isPermission(MakingPreviewActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE},
                code)) {
            return false;
        } else {
            return true;
        }
    }

    private String save() {

        if (isPermission()) {

            try {
                // The gallery entry is named by the current epoch milliseconds plus .jpg;
                // insertImage returns the new item's URI as a string, which sharing later uses.
                // Callers read savePath, not this return value.
                savePath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, System.currentTimeMillis() + ".jpg", "description");
                return savePath;
            } catch (Exception e) {
                e.printStackTrace();
                Toaster.toast("保存失败");
            }
        }
        return "";
    }

    @Override
    public void baseClick(View v) {

        switch (v.getId()) {
            case R.id.iv_making_fx:
                if (DataUtils.isEmpty(savePath)) {
                    save();
                }
                if (!DataUtils.isEmpty(savePath)) {
                    // Shares the URI from the save, so an image is saved before it can be shared.
                    SystemShareUtils.shareFile(savePath);
                }
                break;
            case R.id.tv_making_save:

                if (DataUtils.isEmpty(savePath)) {
                    save();
                }

                if (!DataUtils.isEmpty(savePath)) {
                    Toaster.toast("保存成功");
                }

                break;
        }

    }
}
