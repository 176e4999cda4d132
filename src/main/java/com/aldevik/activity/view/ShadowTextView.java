/*
 * Text view that draws a soft shadow under its text: radius 2, offset one pixel down, black at
 * about 20% opacity. The one-argument constructor delegates, so both paths get the shadow.
 */
package com.aldevik.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 带文字阴影的 TextView
 */
public class ShadowTextView extends AppCompatTextView {
    public ShadowTextView(Context context) {
        this(context, null);
    }

    public ShadowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShadowLayer(2, 0, 1, Color.parseColor("#33000000"));
    }
}
