/*
 * Shows one of two long texts in a padded TextView built in code instead of from a layout, chosen
 * by the boolean extra "zc".
 */
package com.yc.basis.ui;

import android.view.View;
import android.widget.TextView;

import com.yc.basis.R;
import com.yc.basis.base.BasisBaseActivity;

/**
 * The user agreement, or with "zc" the privacy policy.
 */
public class XyActivity extends BasisBaseActivity {

    @Override
    protected void initView() {
        TextView textView = new TextView(this);
        textView.setPadding(32, 32, 32, 32);
        // A missing "zc" extra reads as false, so the agreement text is the default.
        textView.setText(getIntent().getBooleanExtra("zc", false) ? R.string.zc : R.string.xy);
        setContentView(textView);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void baseClick(View v) {

    }
}
