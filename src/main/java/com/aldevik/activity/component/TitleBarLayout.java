/*
 * Builds a horizontal title bar in code: a centred title that takes all spare width, followed by
 * an icon on the right.
 */
package com.aldevik.activity.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.activity.base.ITitleBarLayout;

/**
 * 聊天标题栏：中间标题 + 右侧图标
 */
public class TitleBarLayout extends LinearLayout implements ITitleBarLayout {
    private final TextView mMiddleTitle;
    private final ImageView mRightIcon;

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        mMiddleTitle = new TextView(context);
        mMiddleTitle.setGravity(Gravity.CENTER);
        // A width of 0 with weight 1 gives the title all the width the icon leaves. This keeps the
        // icon pinned at the right edge.
        addView(mMiddleTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mRightIcon = new ImageView(context);
        addView(mRightIcon);
    }

    public void setTitle(String title, POSITION position) {
        // The position argument is not read, so every title goes into the middle text view.
        mMiddleTitle.setText(title);
    }

    public ImageView getRightIcon() {
        return mRightIcon;
    }
}
