/*
 * A grid layout manager whose vertical scrolling is switched off, so a vertical grid leaves
 * scrolling to the container around it.
 */
package com.aldevik.activity.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 图片选择网格用的 GridLayoutManager：放在可滚动页面里，网格随内容撑开，不自己滚动
 */
public class FullyGridLayoutManager extends GridLayoutManager {
    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
