/*
 * Shows the image at the photo extra's path and passes that same path to the system share sheet
 * when tv_share is tapped.
 */
package com.kx.photorepair.ui;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.kx.photorepair.R;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.share.SystemShareUtils;
import com.yc.basis.utils.DataUtils;

public class ShareActivity extends BasisBaseActivity {

    private String path;

    private ImageView icon;

    /**
     * While loading, Glide shows zwt, shows error_img if the load fails, and skips the fade
     * animation.
     */
    private RequestOptions options = RequestOptions.errorOf(R.drawable.error_img)
            .placeholder(R.drawable.zwt).dontAnimate();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_share);
        icon = findViewById(R.id.iv_share_icon);

        path = getIntent().getStringExtra("photo");
        // With an empty path nothing is loaded, yet tv_share still passes that path to the share
        // call.
        if(!DataUtils.isEmpty(path)){
            Glide.with(icon.getContext())
                    .load(path).
                    thumbnail(0.5f)
                    .apply(options).into(icon);
        }

    }

    @Override
    public void baseClick(View v) {
        if (v.getId() == R.id.tv_share) {
            SystemShareUtils.shareFile(path);
        }
    }

    @Override
    protected void initData() {

    }
}
