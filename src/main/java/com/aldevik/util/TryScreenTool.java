/*
 * Sizes a view against a 320x480 reference layout by scaling relative sizes to the real screen;
 * results are kept in static fields so TopPopWscreen2 can reuse the last height.
 */
package com.aldevik.util;

import android.view.View;

public class TryScreenTool {
    public static final int BASIC_WIDTH = 320;
    public static final int BASIC_HEIGHT = 480;
    private static int scaledWidth;
    private static int scaledHeight;

    /**
     * 按320x480的基准尺寸缩放并设置控件大小
     *
     * @param width  屏幕宽度
     * @param height 屏幕高度
     * @param w      控件相对宽度
     * @param h      控件相对高度
     * @param view   要设置大小的控件
     */
    public static void TopPopWScreen(int width, int height, int w, int h,
                                     View view) {
        // Integer math truncates: a 1080-wide screen with w 160 gives 1080*160/320 = 540.
        scaledWidth = (width * w) / BASIC_WIDTH;
        scaledHeight = (height * h) / BASIC_HEIGHT;
        view.getLayoutParams().width = scaledWidth;
        view.getLayoutParams().height = scaledHeight;

    }

    // 只重新计算宽度,高度沿用上一次计算的结果
    public static void TopPopWscreen2(int width, int w, View view) {
        scaledWidth = (width * w) / 320;
        view.getLayoutParams().width = scaledWidth;
        view.getLayoutParams().height = scaledHeight;
    }
}
