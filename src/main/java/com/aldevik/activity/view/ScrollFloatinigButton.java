/*
 * Image view that can be dragged inside its parent. ACTION_DOWN records the finger and view start
 * positions. ACTION_MOVE starts dragging once the finger passes the touch slop, then moves the
 * view by the finger's offset, kept inside the parent. ACTION_UP clicks only if no drag started.
 */
package com.aldevik.activity.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可拖动的悬浮按钮：手指拖动时跟着移动（不出父布局），没有拖动的点按算作点击
 */
public class ScrollFloatinigButton extends AppCompatImageView {
    private float mDownX, mDownY, mStartX, mStartY;
    private boolean mDragging;

    public ScrollFloatinigButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view moves under the finger, which
                // would shift view-local coordinates.
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mStartX = getX();
                mStartY = getY();
                mDragging = false;
                // Returning true claims the gesture, so the later MOVE and UP events are delivered
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX, dy = event.getRawY() - mDownY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Once set, dragging stays on for the rest of the gesture, even if the finger
                // comes back near the start.
                if (!mDragging && Math.hypot(dx, dy) > slop) {
                    mDragging = true;
                }
                if (mDragging && getParent() instanceof View) {
                    View parent = (View) getParent();
                    // Example: parent 1080 wide, view 120 wide, start x 1000 and dx 200 gives
                    // min(960, 1200) = 960, so the view stops at the right edge.
                    setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), mStartX + dx)));
                    setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), mStartY + dy)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    performClick();
                }
                return true;
            default:
                // ACTION_CANCEL and other actions go to the superclass; this code does not click
                // for them.
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
