package com.yc.basis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.basis.R;

/**
 * Title bar: back (title_back), title (title_text) and a right text (title_right).
 */
public class TitleLayout extends LinearLayout {

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleText(String text) {
        ((TextView) findViewById(R.id.title_text)).setText(text);
    }

    /** size in sp, or -1 to keep the layout's size */
    public void setTvRight(String text, int color, int size) {
        TextView right = findViewById(R.id.title_right);
        right.setText(text);
        right.setTextColor(color);
        if (size > 0) {
            right.setTextSize(size);
        }
    }

    public void setRightTvClick(OnClickListener listener) {
        findViewById(R.id.title_right).setOnClickListener(listener);
    }
}
