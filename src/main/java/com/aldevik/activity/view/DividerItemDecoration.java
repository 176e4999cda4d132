/*
 * Draws a thin light-gray line under every row of a RecyclerView. getItemOffsets reserves mHeight
 * pixels below each child, and onDraw paints that strip across the list's width minus its side
 * padding.
 */
package com.aldevik.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖向列表的分割线：每行下方一条 1px 浅灰线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int mHeight;
    private final Paint mPaint = new Paint();

    public DividerItemDecoration(Context context) {
        // Density is cast to int before halving. Densities 2 and 3 give 1, density 4 gives 2, and
        // 1 or 1.5 give 0, which max raises to 1. The line is never thinner than one pixel.
        mHeight = Math.max(1, (int) context.getResources().getDisplayMetrics().density / 2);
        mPaint.setColor(Color.parseColor("#EEEEEE"));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Uses each child's current bottom, so lines move with rows while scrolling; the strip
            // matches the space reserved in getItemOffsets.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + mHeight, mPaint);
        }
    }
}
