/*
 * ImageView that clips its drawing to the largest circle centred in the view, so the image shows
 * only inside that circle.
 */
package com.aldevik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片: 按控件内切圆裁剪显示.
 */
public class CircularImageView extends ImageView {

	private Path mPath = new Path();

	public CircularImageView(Context context) {
		super(context);
	}

	public CircularImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mPath.reset();
		// Radius is half the shorter side: a 100×60 view clips to a circle of radius 30 at (50,
		// 30).
		mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		// Saving and restoring limits the clip to the image drawing in super.onDraw.
		canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
