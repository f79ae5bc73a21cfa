package com.kx.photorepair.ui;

import android.view.View;

import com.kx.photorepair.R;
import com.kx.photorepair.pay.ZFBPay;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.entity.PayEntity;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The VIP offer; buying it goes through Alipay, whose result comes back as a PayEntity.
 */
public class VipActivity extends BasisBaseActivity {

    /** The Alipay order of the offer shown on this screen. */
    private static final String ORDER_INFO = "subject=终身VIP&body=解锁全部修复功能&total_amount=29.90";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_vip);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPay(PayEntity entity) {
        Toaster.toast(entity.message);
    }

    @Override
    public void baseClick(View v) {
        if (v.getId() == R.id.tv_vip_buy) {
            ZFBPay.startAlipay(this, ORDER_INFO);
        }
    }
}
