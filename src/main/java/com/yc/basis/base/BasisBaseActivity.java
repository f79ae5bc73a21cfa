/*
 * Fixes the setup order for subclasses: onCreate calls initView, which must set the content view,
 * then looks up title_layout in it, then calls initData. onClick forwards to baseClick, so
 * subclasses set this activity as a view's click listener. The show methods lay a progress bar or
 * a text over android.R.id.content and the remove methods take them off.
 */
package com.yc.basis.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.yc.basis.R;
import com.yc.basis.widget.TitleLayout;

/**
 * Base screen: initView, then initData; clicks go to baseClick. A layout that holds title_layout
 * gets titleLayout (titled with the screen's label) and backLayout, which finishes the screen.
 */
public abstract class BasisBaseActivity extends FragmentActivity implements View.OnClickListener {

    protected TitleLayout titleLayout;
    protected View backLayout;

    private View loadLayout;
    private View noMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Must follow initView, since findViewById searches the content view it sets.
        titleLayout = findViewById(R.id.title_layout);
        if (titleLayout != null) {
            titleLayout.setTitleText(String.valueOf(getTitle()));
            // A layout with title_layout must also contain title_back, or setOnClickListener
            // throws on null.
            backLayout = findViewById(R.id.title_back);
            backLayout.setOnClickListener(v -> finish());
        }
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();

    public abstract void baseClick(View v);

    @Override
    public void onClick(View v) {
        baseClick(v);
    }

    public void showLoadLayout() {
        // The null check keeps repeated calls to one overlay; removeLoadLayout nulls the field so
        // the next call adds a new one.
        if (loadLayout == null) {
            loadLayout = cover(new ProgressBar(this));
        }
    }

    public void removeLoadLayout() {
        loadLayout = uncover(loadLayout);
    }

    public void showNoMessage() {
        if (noMessage == null) {
            TextView textView = new TextView(this);
            textView.setText("暂无内容");
            noMessage = cover(textView);
        }
    }

    public void removeNoMessage() {
        noMessage = uncover(noMessage);
    }

    /** Lays the view centred over the screen's content. */
    private View cover(View view) {
        // -2 is WRAP_CONTENT, so the overlay keeps its own size, centred in the content frame.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER);
        ((ViewGroup) findViewById(android.R.id.content)).addView(view, params);
        return view;
    }

    private View uncover(View view) {
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Always null, so assigning the result clears the caller's field.
        return null;
    }
}
