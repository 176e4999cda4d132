/*
 * ListView that watches its own scroll callbacks and calls OnScrollToBottomListener when the last
 * item becomes visible. mIsAtBottom and mLastTotalItemCount hold the previous callback's state, so
 * one arrival at the bottom produces a single notification.
 */
package com.aldevik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 滚动到底部(最后一项可见)时通知监听者, 用于分页加载.
 */
public class HandyListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnScrollToBottomListener {
		void onScrollToBottom();
	}

	private OnScrollToBottomListener mOnScrollToBottomListener;
	private boolean mIsAtBottom;
	private int mLastTotalItemCount;

	public HandyListView(Context context) {
		this(context, null);
	}

	public HandyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The list is its own scroll listener; a caller that later sets another scroll listener
		// replaces it and stops bottom notifications.
		setOnScrollListener(this);
	}

	public void setOnScrollToBottomListener(OnScrollToBottomListener listener) {
		mOnScrollToBottomListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 刚滚到底, 或停在底部时条目数变了(不满一屏)才通知一次, 由调用方判断是否还有下一页
		boolean atBottom = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
		// Example: 10 items all on screen notifies once; if a page load makes the count 20 while
		// the end stays visible, it notifies again.
		boolean notify = atBottom && (!mIsAtBottom || totalItemCount != mLastTotalItemCount);
		mIsAtBottom = atBottom;
		mLastTotalItemCount = totalItemCount;
		if (notify && mOnScrollToBottomListener != null) {
			mOnScrollToBottomListener.onScrollToBottom();
		}
	}
}
