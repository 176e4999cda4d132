/*
 * Builds a notice bar in code that holds a single TextView. Callers fill it through getContent and
 * must make the layout visible themselves.
 */
package com.aldevik.activity.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 聊天页的提示条（如入群申请），默认隐藏
 */
public class NoticeLayout extends LinearLayout {
    private final TextView mContent;

    public NoticeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContent = new TextView(context);
        addView(mContent);
        // Hidden from the start, so the bar takes no space in the layout until someone shows it.
        setVisibility(GONE);
    }

    public TextView getContent() {
        return mContent;
    }
}
