/*
 * Shows a ViewPager as the whole content view, with one Glide-loaded ImageView per path in the
 * "list" extra, opening at the "index" extra (0 if absent). The adapter creates and removes pages
 * as the pager needs them.
 */
package com.yc.basis.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.yc.basis.base.BasisBaseActivity;

import java.util.List;

/**
 * Photo viewer: the "list" images, one a page, from "index" on.
 */
public class PhotoLookActivity extends BasisBaseActivity {

    private ViewPager pager;

    @Override
    protected void initView() {
        pager = new ViewPager(this);
        // This content has no title_layout, so the base class leaves titleLayout and backLayout
        // null.
        setContentView(pager);
    }

    @Override
    protected void initData() {
        List<String> list = getIntent().getStringArrayListExtra("list");
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                Glide.with(imageView).load(list.get(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view lets ViewPager drop pages far from the current one.
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }

    /**
     * No view here uses this activity as a click listener, so this stays empty.
     */
    @Override
    public void baseClick(View v) {

    }
}
