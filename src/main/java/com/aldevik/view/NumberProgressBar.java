/*
 * Horizontal progress bar from 0 to 100 that draws a filled bar up to the current value, the
 * percentage text right after it, and a grey bar for the rest. setProgress clamps the value and
 * redraws; onDraw divides the width between the two bars and, when text is visible, a text slot
 * that travels with the filled end.
 */
package com.aldevik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带百分比数字的横向进度条(0-100): 已完成部分、数字、未完成部分依次排列.
 */
public class NumberProgressBar extends View {

	public enum ProgressTextVisibility {
		Visible, Invisible
	}

	private static final int MAX = 100;

	private int mProgress;
	private boolean mIsTextVisible = true;
	private float mDensity;
	private Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public NumberProgressBar(Context context) {
		this(context, null);
	}

	public NumberProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDensity = getResources().getDisplayMetrics().density;
		mReachedPaint.setColor(Color.parseColor("#1E88E5"));
		mUnreachedPaint.setColor(Color.parseColor("#CCCCCC"));
		mTextPaint.setColor(Color.parseColor("#1E88E5"));
		mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setProgress(int progress) {
		// Out-of-range values are clamped: -5 becomes 0 and 150 becomes 100.
		mProgress = Math.max(0, Math.min(MAX, progress));
		invalidate();
	}

	public void setProgressTextVisibility(ProgressTextVisibility visibility) {
		mIsTextVisible = visibility == ProgressTextVisibility.Visible;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is one line of text plus vertical padding, so the bar's height follows the text
		// size.
		int height = (int) (mTextPaint.descent() - mTextPaint.ascent()) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = getPaddingLeft();
		float right = getWidth() - getPaddingRight();
		float centerY = getHeight() / 2f;
		float barHalf = 1.5f * mDensity;
		float offset = 3 * mDensity;
		String text = mProgress + "%";
		// The text slot is the text width plus a 3dp gap on each side, or zero when the text is
		// hidden.
		float textWidth = mIsTextVisible ? mTextPaint.measureText(text) + 2 * offset : 0;
		// The filled length scales the width left after the text slot: with 200px of space, a 40px
		// slot and 50%, the filled end is at 80, the text starts at 80 + gap, and the grey bar
		// runs from 120 to 200.
		float reachedEnd = left + (right - left - textWidth) * mProgress / MAX;
		if (mProgress > 0) {
			canvas.drawRect(left, centerY - barHalf, reachedEnd, centerY + barHalf, mReachedPaint);
		}
		float unreachedStart = reachedEnd;
		if (mIsTextVisible) {
			canvas.drawText(text, reachedEnd + offset, centerY - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
			unreachedStart = reachedEnd + textWidth;
		}
		// At 100% the text slot ends exactly at the right edge, so no grey bar is drawn.
		if (unreachedStart < right) {
			canvas.drawRect(unreachedStart, centerY - barHalf, right, centerY + barHalf, mUnreachedPaint);
		}
	}
}
