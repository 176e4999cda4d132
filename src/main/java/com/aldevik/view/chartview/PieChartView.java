/*
 * Pie chart that draws one wedge per entry of mItemsSizes, each sized by its share of their sum
 * and colored from mItemsColors by index. mRotation is the angle where the first wedge starts;
 * setShowItem sets it, optionally through a ValueAnimator, so the chosen wedge's middle lands at
 * 90 degrees, which is straight down on a Canvas, and onDraw shifts that wedge outward by
 * mSeparateDistence along its middle.
 */
package com.aldevik.view.chartview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 饼图: 各项按 setItemsSizes 的比例画扇形, 颜色取 setItemsColors 中同序号的颜色;
 * setShowItem 把某一项转到正下方并按 setSeparateDistence 向外移出.
 */
public class PieChartView extends View {

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF mRect = new RectF();

	private String[] mItemsColors = {};
	private float[] mItemsSizes = {};
	private boolean mAnimEnabled = true;
	/** 动画时每帧转过的角度 */
	private int mRotateSpeed;
	private int mSeparateDistence;
	private int mRaduis;
	/** 第一项的起始角度 */
	private float mRotation;
	private int mShowItem = -1;

	public PieChartView(Context context) {
		super(context);
	}

	public PieChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAnimEnabled(boolean animEnabled) {
		mAnimEnabled = animEnabled;
	}

	public void setItemsColors(String[] colors) {
		mItemsColors = colors;
		invalidate();
	}

	public void setItemsSizes(float[] sizes) {
		mItemsSizes = sizes;
		invalidate();
	}

	public void setRotateSpeed(int speed) {
		mRotateSpeed = speed;
	}

	public void setSeparateDistence(int distence) {
		mSeparateDistence = distence;
		// Size changes need a new measure because the radius and separation set the default size.
		requestLayout();
		invalidate();
	}

	public void setRaduis(int raduis) {
		mRaduis = raduis;
		requestLayout();
		invalidate();
	}

	/**
	 * 把第 position 项转到正下方(90°)并选中
	 *
	 * @param anim     是否转动过去(需 setAnimEnabled(true) 且转速大于 0)
	 * @param isListen 是否通知选中监听(本类未设监听)
	 */
	public void setShowItem(int position, boolean anim, boolean isListen) {
		float total = getTotal();
		if (position < 0 || position >= mItemsSizes.length || total <= 0) {
			return;
		}
		mShowItem = position;
		float before = 0;
		for (int i = 0; i < position; i++) {
			before += mItemsSizes[i];
		}
		// Example: sizes {1, 1, 2} and position 1 give before = 1 and a middle of (1 + 0.5) / 4 ×
		// 360 = 135 degrees, so the target is 90 − 135 = −45 and wedge 1 spans 45 to 135.
		float middle = (before + mItemsSizes[position] / 2) / total * 360;
		float target = 90 - middle;
		if (anim && mAnimEnabled && mRotateSpeed > 0) {
			ValueAnimator animator = ValueAnimator.ofFloat(mRotation, target);
			// Duration assumes 16ms per step of mRotateSpeed degrees: turning 90 degrees at speed
			// 5 takes 90 / 5 × 16 = 288ms.
			animator.setDuration((long) (Math.abs(target - mRotation) / mRotateSpeed * 16));
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					mRotation = (Float) animation.getAnimatedValue();
					invalidate();
				}
			});
			animator.start();
		} else {
			mRotation = target;
			invalidate();
		}
	}

	private float getTotal() {
		float total = 0;
		for (float size : mItemsSizes) {
			total += size;
		}
		return total;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Default size fits the radius plus the separation on every side, so the shifted wedge
		// stays inside the view.
		int size = 2 * (mRaduis + mSeparateDistence);
		setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float total = getTotal();
		// With no sizes or a zero sum, nothing is drawn and the division below is avoided.
		if (total <= 0) {
			return;
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// With no radius set, the pie fills the shorter side minus room for the separation.
		float r = mRaduis > 0 ? mRaduis : Math.min(getWidth(), getHeight()) / 2f - mSeparateDistence;
		float start = mRotation;
		for (int i = 0; i < mItemsSizes.length; i++) {
			float sweep = mItemsSizes[i] / total * 360;
			float dx = 0, dy = 0;
			if (i == mShowItem) {
				double middle = Math.toRadians(start + sweep / 2);
				// Offset along the wedge's mid-angle: at 90 degrees dx is about 0 and dy equals
				// the full separation, so the wedge moves down.
				dx = (float) (Math.cos(middle) * mSeparateDistence);
				dy = (float) (Math.sin(middle) * mSeparateDistence);
			}
			mRect.set(cx - r + dx, cy - r + dy, cx + r + dx, cy + r + dy);
			// Colors repeat when there are fewer colors than items, and gray is used when there
			// are none.
			mPaint.setColor(mItemsColors.length > 0 ? Color.parseColor(mItemsColors[i % mItemsColors.length]) : Color.GRAY);
			canvas.drawArc(mRect, start, sweep, true, mPaint);
			start += sweep;
		}
	}
}
