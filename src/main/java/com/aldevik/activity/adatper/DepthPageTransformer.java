/*
 * Pages outside -1 to 1 are hidden, while the current page and the page to its left move with the
 * scroll unchanged. A page coming in from the right is held in place as it fades in and grows.
 */
package com.aldevik.activity.adatper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * 引导页翻页效果：左滑出的页保持不动，右侧进入的页由小变大、由淡变清
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        int width = page.getWidth();
        if (position < -1 || position > 1) {
            page.setAlpha(0);
        } else if (position <= 0) {
            page.setAlpha(1);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
        } else {
            // For example, at position 0.5 alpha is 0.5, a translation of -0.5 × width cancels the
            // scroll, and scale is 0.75 + 0.25 × 0.5 = 0.875.
            page.setAlpha(1 - position);
            page.setTranslationX(width * -position);
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
