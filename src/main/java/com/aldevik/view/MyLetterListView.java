/*
 * Vertical index bar that draws LETTERS in equal-height cells and maps a touch's Y position to a
 * cell. While a finger is down or moving, the bar tints its background, highlights the touched
 * cell through mChoose, and reports each newly entered letter to the listener; any other action
 * clears the tint and the highlight.
 */
package com.aldevik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的字母索引条: ☆(定位) 和 A-Z, 手指按下或滑过某个字母时通知监听者.
 */
public class MyLetterListView extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private static final String[] LETTERS = { "☆", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private OnTouchingLetterChangedListener mOnTouchingLetterChangedListener;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mChoose = -1;

	public MyLetterListView(Context context) {
		this(context, null);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextAlign(Paint.Align.CENTER);
		// Text size is 12 scaled pixels, so it follows the user's font scale.
		mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		mOnTouchingLetterChangedListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float itemHeight = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			mPaint.setColor(i == mChoose ? Color.parseColor("#1E88E5") : Color.parseColor("#666666"));
			// Subtracting half of ascent plus descent centres each letter vertically in its cell.
			canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * i + itemHeight / 2 - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: height 540 and touch Y 110 gives 110 / 540 × 27 = 5.5, truncated to 5, the
		// letter "E".
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			setBackgroundColor(Color.parseColor("#40000000"));
			// Out-of-range indices from touches past the bottom edge are ignored, and the listener
			// fires only when the cell changes.
			if (index != mChoose && index >= 0 && index < LETTERS.length) {
				mChoose = index;
				if (mOnTouchingLetterChangedListener != null) {
					mOnTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
				}
				invalidate();
			}
			break;
		// Any action other than down or move, including up and cancel, resets mChoose to -1,
		// meaning no cell is highlighted.
		default:
			setBackgroundColor(Color.TRANSPARENT);
			mChoose = -1;
			invalidate();
			break;
		}
		// Consuming every event keeps move events arriving for the whole gesture.
		return true;
	}
}
