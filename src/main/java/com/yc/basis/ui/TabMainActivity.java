/*
 * Base for the home screen, whose side drawer is held in drawerLayout and closes toward the start
 * edge.
 */
package com.yc.basis.ui;

import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.yc.basis.base.BasisBaseActivity;

/**
 * Home screen base with a side drawer.
 */
public abstract class TabMainActivity extends BasisBaseActivity {

    protected DrawerLayout drawerLayout;

    @Override
    protected void initData() {

    }

    public void close() {
        // Subclasses must assign drawerLayout before this is called.
        drawerLayout.closeDrawer(Gravity.START);
    }
}
