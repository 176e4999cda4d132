/*
 * A shared Animation that turns its target one full turn about the target's center. Callers set
 * the duration and repeat count.
 */
package com.aldevik.activity.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕控件中心旋转一整圈的动画（首页悬浮按钮）；时长、重复次数由调用方设置
 */
public class CustomRotateAnim extends Animation {
    private static CustomRotateAnim rotateAnim;
    private float mPivotX, mPivotY;

    /**
     * Builds the instance lazily and then always returns the same object, so settings made by one
     * caller apply to every other caller too.
     */
    public static CustomRotateAnim getCustomRotateAnim() {
        if (rotateAnim == null) {
            rotateAnim = new CustomRotateAnim();
        }
        return rotateAnim;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The pivot comes from the target's own size, which initialize receives before any frame
        // is drawn.
        mPivotX = width / 2f;
        mPivotY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // interpolatedTime runs from 0 to 1, so 0.25 gives 90 degrees.
        t.getMatrix().setRotate(360 * interpolatedTime, mPivotX, mPivotY);
    }
}
