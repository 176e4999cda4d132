/*
 * Toggle drawn as a rounded track with a white round knob. Clicking toggles the checked state
 * through CompoundButton, setChecked redraws, and onDraw colors the track and places the knob from
 * isChecked().
 */
package com.aldevik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮: 点击切换选中状态, 选中时滑块在右、底色为蓝.
 */
public class SwitchButton extends CompoundButton {

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF mRect = new RectF();

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Being clickable lets CompoundButton's click handling toggle the checked state.
		setClickable(true);
		setFocusable(true);
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Default size is 50dp by 28dp, adjusted by the parent's measure specs.
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (28 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		float r = h / 2;
		mRect.set(0, 0, w, h);
		mPaint.setColor(isChecked() ? Color.parseColor("#1E88E5") : Color.parseColor("#CCCCCC"));
		canvas.drawRoundRect(mRect, r, r, mPaint);
		mPaint.setColor(Color.WHITE);
		float margin = h / 14;
		// With height 28 the corner radius is 14 and the margin 2, so the knob has radius 12,
		// centred 14px from the left or right edge.
		canvas.drawCircle(isChecked() ? w - r : r, r, r - margin, mPaint);
	}
}
