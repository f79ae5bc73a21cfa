/*
 * Screen that applies one image operation to a chosen photo and passes the result on. The
 * launching intent supplies the image path, a MainEntity for the title and an index selecting the
 * operation. A click on the process button passes login and VIP checks; then upImgs picks an
 * operation, imgProcess or getColoring asks the server through HttpData.isOk whether processing is
 * allowed, BaiDuUtils does the work, and saves stores the bitmap and opens ShareActivity. The
 * loading layout is shown when a request starts and removed on each exit path.
 */
package com.kx.photorepair.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.kx.photorepair.R;
import com.kx.photorepair.baidu.BaiDuUtils;
import com.kx.photorepair.entity.MainEntity;
import com.kx.photorepair.http.HttpData;
import com.kx.photorepair.pay.WeChatPay;
import com.kx.photorepair.util.BuildConfigUtils;
import com.kx.photorepair.util.SaveUtils;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

public class DealWithActivity extends BasisBaseActivity {

    private ImageView icon;
    private String path;
    private MainEntity entity;

    /**
     * Glide shows zwt while loading and error_img if the path cannot be loaded; dontAnimate turns
     * off the transition animation.
     */
    private RequestOptions options = RequestOptions
            .errorOf(R.drawable.error_img)
            .placeholder(R.drawable.zwt)
            .dontAnimate();

    /**
     * Created once in initView and reused for every VIP prompt; its OK button opens VipActivity.
     */
    private CommonDialog commonDialog;

    /**
     * Operation selector read from the intent, 0 to 7; it is 0 when the extra is absent.
     */
    private int index = 0;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_deal_with);

        icon = findViewById(R.id.iv_deal_with_icon);

        path = getIntent().getStringExtra("path");
        entity = (MainEntity) getIntent().getSerializableExtra("MainEntity");

        index = getIntent().getIntExtra("index", 0);

        commonDialog = new CommonDialog(this);
        commonDialog.setDesc("开通vip解锁所有功能和资源哦！么么哒~");
        commonDialog.setOk("开通VIP");
        commonDialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object object) {
                startActivity(new Intent(getApplicationContext(), VipActivity.class));
            }
        });
    }

    @Override
    protected void initData() {

        // Assumes the intent carried a MainEntity; without it entity is null and this line throws.
        titleLayout.setTitleText(entity.name);
        // thumbnail(0.5f) first shows a half-size version of the same image while the full one
        // loads.
        Glide.with(icon.getContext()).load(path).thumbnail(0.5f).apply(options).into(icon);
    }

    private void imgProcess(String url) {
        showLoadLayout();
//        查看服务器接看状态
        HttpData.isOk(new BaseHttpListener() {
            @Override
            public void success(Object object) {

                // url is the endpoint chosen in upImgs; on success the callback delivers a Bitmap.
                BaiDuUtils.getImgProcess(path, url, new BaseHttpListener() {
                    @Override
                    public void success(Object object) {
                        saves((Bitmap) object);
                    }

                    @Override
                    public void error(String error) {

                        Toaster.toast(error);
                        removeLoadLayout();
                    }
                });
            }

            @Override
            public void error(String error) {
                // A new local dialog, separate from the VIP prompt held in the field.
                CommonDialog commonDialog = new CommonDialog(DealWithActivity.this);
                commonDialog.setDesc(error);
                commonDialog.myShow();
                commonDialog.setCancelGone();

                removeLoadLayout();
            }
        });
    }

    private void getColoring() {
        showLoadLayout();

//        查看服务器接看状态
        HttpData.isOk(new BaseHttpListener() {
            @Override
            public void success(Object object) {

                BaiDuUtils.getColoring(path, new BaseHttpListener() {
                    @Override
                    public void success(Object object) {
                        saves((Bitmap) object);
                    }

                    @Override
                    public void error(String error) {

                        Toaster.toast(error);
                        removeLoadLayout();
                    }
                });
            }

            @Override
            public void error(String error) {

                CommonDialog commonDialog = new CommonDialog(DealWithActivity.this);
                commonDialog.setDesc(error);
                commonDialog.myShow();
                commonDialog.setCancelGone();

                removeLoadLayout();
            }
        });
    }

    private void saves(Bitmap bitmap) {
//        保存图片
        String path = SaveUtils.saveBitmap(bitmap);

//        打开分享界面选择平台分享
        Intent intent = new Intent(getApplicationContext(), ShareActivity.class);
        intent.putExtra("photo", path);
        startActivity(intent);

        // Records a completed use under the key one, which baseClick reads for the free-use limit.
        SPUtils.saveNumber("one");
        finish();
        removeLoadLayout();
    }

    private void upImgs() {
        // Cases 0 to 6 pass an endpoint to imgProcess and 7 runs getColoring; any other index
        // matches no case, so the click does nothing and no loading layout appears.
        switch (index) {
            case 0:
                imgProcess("https://aip.baidubce.com/rest/2.0/image-process/v1/image_definition_enhance");
                break;
            case 1:
                imgProcess("https://aip.baidubce.com/rest/2.0/image-process/v1/color_enhance");
                break;
            case 2:
                imgProcess("https://aip.baidubce.com/rest/2.0/image-process/v1/dehaze");
                break;
            case 3:
                imgProcess("https://aip.baidubce.com/rest/2.0/image-process/v1/contrast_enhance");
                break;
            case 4:
                imgProcess("https://aip.baidubce.com/rest/2.0/image-process/v1/image_quality_enhance");
                break;
            case 5:
                imgProcess("https://aip.baidubce.com/rest/2.0/image-process/v1/stretch_restore");
                break;
            case 6:
                imgProcess("https://aip.baidubce.com/rest/2.0/image-process/v1/inpainting");
                break;
            case 7:
                getColoring();
                break;
        }
    }

    @Override
    public void baseClick(View v) {
        if (v.getId() == R.id.tv_deal_with_cl) {
            // Users who are not logged in are sent to WeChat login instead of processing.
            if (SPUtils.isLogin()) {

                // On phone builds early uses are free: with a stored count of 8 or less the
                // request proceeds, while 9 or more without VIP shows the prompt. Other builds
                // require VIP for every use.
                if(BuildConfigUtils.isPhone()){
                    if (SPUtils.getNumber("one") > 8 && !SPUtils.isVip()) {
//            前往购买vip
                        commonDialog.myShow();
                        return;
                    }
                }else {
                    if (!SPUtils.isVip()) {
//            前往购买vip
                        commonDialog.myShow();
                        return;
                    }
                }

                upImgs();
            } else {
//                    提示登录
                WeChatPay.weChatLogin(this);
            }
        }
    }
}
