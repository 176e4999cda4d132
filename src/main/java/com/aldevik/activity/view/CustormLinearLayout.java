/*
 * A LinearLayout that intercepts every touch event. Its children never receive touches; each event
 * goes to this layout's own onTouchEvent instead. This turns the whole group into a single touch
 * target.
 */
package com.aldevik.activity.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class CustormLinearLayout extends LinearLayout {
    public CustormLinearLayout(Context context) {
        super(context);
    }

    public CustormLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustormLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
