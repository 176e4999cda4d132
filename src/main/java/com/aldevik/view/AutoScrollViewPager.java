/*
 * ViewPager that advances one page at a time on a repeating timer. mScrollRunnable moves to the
 * next page and re-posts itself every mInterval milliseconds on mHandler; startAutoScroll begins
 * that chain, touches pause and resume it, and attach and detach from the window remove and
 * restart it. mIsAutoScroll records that the chain should be running across these events.
 */
package com.aldevik.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的 ViewPager: startAutoScroll 后每隔 interval 毫秒翻到下一页, 手指按住时暂停.
 */
public class AutoScrollViewPager extends ViewPager {

	private Handler mHandler = new Handler();
	private long mInterval = 3000;
	private boolean mIsAutoScroll;

	private Runnable mScrollRunnable = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (adapter != null && adapter.getCount() > 1) {
				// Wraps to the first page after the last: with 3 pages and page 2 showing, (2 + 1)
				// % 3 = 0.
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
			}
			// Re-posts even when there are fewer than two pages, so scrolling starts once the
			// adapter gains items.
			mHandler.postDelayed(this, mInterval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		mInterval = interval;
	}

	/**
	 * @param delayTime 第一次翻页前等待的毫秒数
	 */
	public void startAutoScroll(int delayTime) {
		mIsAutoScroll = true;
		// Removing any pending post first keeps repeated calls from running two timer chains at
		// once.
		mHandler.removeCallbacks(mScrollRunnable);
		mHandler.postDelayed(mScrollRunnable, delayTime);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mIsAutoScroll) {
			int action = ev.getActionMasked();
			if (action == MotionEvent.ACTION_DOWN) {
				mHandler.removeCallbacks(mScrollRunnable);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				// After the finger lifts, the next page turn waits a full interval.
				mHandler.postDelayed(mScrollRunnable, mInterval);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mIsAutoScroll) {
			// Reattaching restarts the chain with one interval as the first delay, since detaching
			// removed it.
			startAutoScroll((int) mInterval);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		mHandler.removeCallbacks(mScrollRunnable);
		super.onDetachedFromWindow();
	}
}
