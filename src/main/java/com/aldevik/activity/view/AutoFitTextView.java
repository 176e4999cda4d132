/*
 * Adds no behavior of its own: both constructors pass straight to AutoScaleTextView, so layouts
 * can use this name.
 */
package com.aldevik.activity.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 文字自动缩小以适应宽度的 TextView（即 AutoScaleTextView）
 */
public class AutoFitTextView extends AutoScaleTextView {
    public AutoFitTextView(Context context) {
        super(context);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
