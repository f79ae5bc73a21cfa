/*
 * Drawer panel built on MeBasisFragment: it fills the inherited avatar, name, login and VIP views
 * from SPUtils, starts WeChat login or the VIP page on request, and closes the host drawer after
 * each click. The host must be MainActivity, because baseClick casts to it.
 */
package com.kx.photorepair.ui;

import android.content.Intent;
import android.view.View;

import com.kx.photorepair.R;
import com.kx.photorepair.pay.WeChatPay;
import com.yc.basis.entity.User;
import com.yc.basis.ui.fragment.MeBasisFragment;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.GlideUtil;
import com.yc.basis.utils.SPUtils;

public class MeFragment extends MeBasisFragment {

    @Override
    protected void setUser() {

        // An empty token counts as logged out.
        if (DataUtils.isEmpty(SPUtils.getToken())) {
            userPhoto.setImageResource(R.drawable.user_default);
            userName.setText("未登录");
            login.setText("登录");

        } else {
            User user = SPUtils.getUser();
            GlideUtil.userPhoto(user.photo, userPhoto);
            userName.setText(user.name);

            login.setText("退出登录");
        }

    }

    @Override
    protected void setVipText() {

        if (SPUtils.isVip()) {
            vipKg.setSelected(SPUtils.getAd());
            long time = SPUtils.getUser().time;
            // Times of 1000 or less, e.g. 0, show no expiry date.
            if (time > 1000) {
                vip.setText("会员中心      到期时间:" + DataUtils.timeToData(time, "yyyy-MM-dd"));
            } else {
                vip.setText("会员中心");
            }
        } else {
            vipKg.setSelected(false);
            vip.setText("会员中心");
        }
    }

    @Override
    protected void login() {

        // Nothing happens here for a logged-in user.
        if (!SPUtils.isLogin()) {
            WeChatPay.weChatLogin(getActivity());
        }

    }

    @Override
    protected void startVipActivity() {
        startActivity(new Intent(getContext(), VipActivity.class));
    }

    @Override
    public void baseClick(View v) {
        super.baseClick(v);

        ((MainActivity) getActivity()).close();
    }
}
