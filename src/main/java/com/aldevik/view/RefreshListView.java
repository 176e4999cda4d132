/*
 * Pull-to-refresh list that adds its own header and moves it with top padding. onTouchEvent tracks
 * a downward drag that starts, or arrives, at the top of the list and moves between DONE, PULL and
 * RELEASE; lifting the finger in RELEASE calls refresh, which enters REFRESHING and notifies the
 * listener. The caller must call onRefreshComplete to return to DONE; touches change nothing while
 * refreshing.
 */
package com.aldevik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldevik.activity.R;

/**
 * 下拉刷新列表: 在顶部下拉超过头部高度后松开即刷新, 刷新完成后调用 onRefreshComplete() 收起头部.
 * 头部是列表自己的 header, 调用方的 footer 计数不受影响.
 */
public class RefreshListView extends HandyListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int DONE = 0;
	private static final int PULL = 1;
	private static final int RELEASE = 2;
	private static final int REFRESHING = 3;
	/** 手指移动距离与头部拉出距离之比 */
	private static final int RATIO = 2;

	private OnRefreshListener mOnRefreshListener;

	private View mHeadView;
	private ProgressBar mPbLoading;
	private TextView mTvState;
	private int mHeadHeight;

	private int mState = DONE;
	private boolean mIsRecord;
	private float mStartY;

	public RefreshListView(Context context) {
		this(context, null);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeadView = LayoutInflater.from(context).inflate(R.layout.include_refresh_head, this, false);
		mPbLoading = (ProgressBar) mHeadView.findViewById(R.id.refresh_head_pb_loading);
		mTvState = (TextView) mHeadView.findViewById(R.id.refresh_head_tv_state);
		// The header is measured once here with no constraints, and that height decides both the
		// hidden offset and the release threshold.
		mHeadView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mHeadHeight = mHeadView.getMeasuredHeight();
		// Adding the header as non-selectable keeps taps on it from producing item clicks.
		addHeaderView(mHeadView, null, false);
		changeState(DONE, 0);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	/**
	 * 刷新结束, 收起头部
	 */
	public void onRefreshComplete() {
		changeState(DONE, 0);
	}

	/**
	 * 代码触发刷新: 显示刷新中的头部并通知监听者
	 */
	public void onManualRefresh() {
		setSelection(0);
		refresh();
	}

	private void refresh() {
		changeState(REFRESHING, 0);
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A drag is tracked only when it begins with the first item showing.
			mIsRecord = getFirstVisiblePosition() == 0;
			mStartY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag that begins lower in the list starts tracking when the list reaches the top,
			// with the pull counted from that point.
			if (!mIsRecord && getFirstVisiblePosition() == 0) {
				mIsRecord = true;
				mStartY = ev.getY();
			}
			if (mIsRecord && mState != REFRESHING) {
				// The difference is truncated to int and then divided, so with a 60px header a
				// 130px drag gives 65, which is RELEASE, and a 100px drag gives 50, which is PULL.
				int offset = (int) (ev.getY() - mStartY) / RATIO;
				if (offset > 0) {
					changeState(offset >= mHeadHeight ? RELEASE : PULL, offset);
				} else if (mState != DONE) {
					changeState(DONE, 0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsRecord = false;
			// Lifting in PULL collapses the header without refreshing; only RELEASE refreshes.
			if (mState == RELEASE) {
				refresh();
			} else if (mState == PULL) {
				changeState(DONE, 0);
			}
			break;
		default:
			break;
		}
		// Events always reach the list as well, so normal scrolling continues during a pull.
		return super.onTouchEvent(ev);
	}

	private void changeState(int state, int offset) {
		mState = state;
		switch (state) {
		case DONE:
			// A negative top padding equal to the header height hides the header completely.
			mHeadView.setPadding(0, -mHeadHeight, 0, 0);
			mPbLoading.setVisibility(View.GONE);
			mTvState.setText("下拉刷新");
			break;
		case PULL:
		case RELEASE:
			// The visible part of the header equals the pull offset: padding offset − height shows
			// offset pixels.
			mHeadView.setPadding(0, offset - mHeadHeight, 0, 0);
			mPbLoading.setVisibility(View.GONE);
			mTvState.setText(state == RELEASE ? "松开刷新" : "下拉刷新");
			break;
		case REFRESHING:
			mHeadView.setPadding(0, 0, 0, 0);
			mPbLoading.setVisibility(View.VISIBLE);
			mTvState.setText("正在刷新...");
			break;
		default:
			break;
		}
	}
}
