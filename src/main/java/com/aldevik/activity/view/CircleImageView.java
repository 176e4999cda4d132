/*
 * Clips an image view to the largest circle centered in its bounds. It does this with a view
 * outline rather than custom drawing, so any drawable is cut the same way.
 */
package com.aldevik.activity.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形头像：图片按控件的内切圆裁剪
 */
public class CircleImageView extends AppCompatImageView {
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CENTER_CROP fills the whole area, so no empty corners show inside the circle.
        setScaleType(ScaleType.CENTER_CROP);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int size = Math.min(view.getWidth(), view.getHeight());
                // Example: a 100x60 view gives size 60, left 20 and top 0, so the oval is 60x60
                // and centered horizontally.
                int left = (view.getWidth() - size) / 2, top = (view.getHeight() - size) / 2;
                outline.setOval(left, top, left + size, top + size);
            }
        });
        setClipToOutline(true);
    }
}
