/*
 * Drawer panel that inflates its views and then asks subclasses to fill the user and VIP lines.
 * Taps on the login or VIP line come back through onClick to baseClick. From there the login line
 * either logs out and refills both lines or calls login(), and the VIP line calls
 * startVipActivity().
 */
package com.yc.basis.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.yc.basis.R;
import com.yc.basis.utils.SPUtils;

/**
 * The drawer's "me" panel: user photo and name, the login line and the VIP line.
 */
public abstract class MeBasisFragment extends Fragment implements View.OnClickListener {

    protected ImageView userPhoto;
    protected TextView userName;
    protected TextView login;
    protected TextView vip;
    protected View vipKg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        userPhoto = view.findViewById(R.id.iv_me_photo);
        userName = view.findViewById(R.id.tv_me_name);
        login = view.findViewById(R.id.tv_me_login);
        vip = view.findViewById(R.id.tv_me_vip);
        vipKg = view.findViewById(R.id.v_me_vipkg);
        // Only these two views get this listener, so baseClick has only them to tell apart.
        login.setOnClickListener(this);
        vip.setOnClickListener(this);
        // Both fill calls run after every field above is looked up, so subclasses can use those
        // fields here.
        setUser();
        setVipText();
        return view;
    }

    protected abstract void setUser();

    protected abstract void setVipText();

    protected abstract void login();

    protected abstract void startVipActivity();

    @Override
    public void onClick(View v) {
        baseClick(v);
    }

    /** The login line logs in, or out when logged in; the VIP line opens the VIP screen. */
    public void baseClick(View v) {
        if (v == login) {
            if (SPUtils.isLogin()) {
                // Logging out clears the saved token and user first, so the two refill calls that
                // follow read the logged-out state.
                SPUtils.logout();
                setUser();
                setVipText();
            } else {
                login();
            }
        } else if (v == vip) {
            startVipActivity();
        }
    }
}
