/*
 * Draws a row of short rounded lines under a horizontal RecyclerView, one line per adapter item.
 * getItemOffsets reserves mIndicatorHeight below every item. onDrawOver paints the lines centered
 * in that space and darkens the one for the first visible item. It requires a LinearLayoutManager.
 */
package com.aldevik.activity.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向分页列表底部的指示条：每页一段短线，当前页高亮
 */
public class LinePagerIndicatorDecoration extends RecyclerView.ItemDecoration {
    /**
     * Sizes use the system display density, not the density of any particular context.
     */
    private static final float DP = android.content.res.Resources.getSystem().getDisplayMetrics().density;
    private final int mIndicatorHeight = (int) (16 * DP);
    private final float mItemLength = 16 * DP, mItemPadding = 4 * DP;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LinePagerIndicatorDecoration() {
        mPaint.setStrokeWidth(2 * DP);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        if (count == 0) {
            return;
        }
        // Example: 3 items at density 2 give 3*32 + 2*8 = 112 px of lines, so the row starts at x
        // = (width - 112) / 2.
        float total = mItemLength * count + mItemPadding * (count - 1);
        float x = (parent.getWidth() - total) / 2f;
        float y = parent.getHeight() - mIndicatorHeight / 2f;
        // The cast needs a LinearLayoutManager. If no item is visible the method returns
        // NO_POSITION (-1), and then no line is drawn dark.
        int active = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        for (int i = 0; i < count; i++, x += mItemLength + mItemPadding) {
            mPaint.setColor(i == active ? Color.DKGRAY : Color.LTGRAY);
            c.drawLine(x, y, x + mItemLength, y, mPaint);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = mIndicatorHeight;
    }
}
