/*
 * Single-choice sort panel. init(sort) stores the current sort type, and initContent shows the
 * check mark for 0 (default), 1 (time) or 2 (money). Tapping a row does not move the check mark
 * here; it only reports that row's number through OnSortClickListener. Tapping the root layout
 * notifies OnEmptyClickListener.
 */
package com.aldevik.fragment.tab;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.R;

/**
 * 排序
 */
public class SortFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Outer container; clicks on it only reach OnEmptyClickListener.
	 */
	private LinearLayout			mLayoutRoot;

	private LinearLayout			mLayoutDefault;
	private ImageView						mIvDefaultSelected;

	private LinearLayout			mLayoutTime;
	private ImageView						mIvTimeSelected;

	private LinearLayout			mLayoutMoney;
	private ImageView						mIvMoneySelected;

	private OnSortClickListener				mOnSortClickListener;

	private OnEmptyClickListener		mOnEmptyClickListener;

	// 排序的类型
	private int								mSort;

	@Override
	protected int getContentView() {
		return R.layout.fragment_sort;
	}

	@Override
	protected void initViews() {
		mLayoutRoot = (LinearLayout) findViewById(R.id.sort_layout_root);
		mLayoutDefault = (LinearLayout) findViewById(R.id.sort_layout_default);
		mIvDefaultSelected = (ImageView) findViewById(R.id.sort_iv_default_selected);
		mLayoutTime = (LinearLayout) findViewById(R.id.sort_layout_time);
		mIvTimeSelected = (ImageView) findViewById(R.id.sort_iv_time_selected);
		mLayoutMoney = (LinearLayout) findViewById(R.id.sort_layout_money);
		mIvMoneySelected = (ImageView) findViewById(R.id.sort_iv_money_selected);
	}

	@Override
	protected void setListener() {
		mLayoutRoot.setOnClickListener(this);
		mLayoutDefault.setOnClickListener(this);
		mLayoutTime.setOnClickListener(this);
		mLayoutMoney.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		// Exactly one mark is visible for 0, 1 or 2. Any other value, such as 3, leaves all three
		// hidden.
		mIvDefaultSelected.setVisibility(mSort == 0 ? View.VISIBLE : View.INVISIBLE);
		mIvTimeSelected.setVisibility(mSort == 1 ? View.VISIBLE : View.INVISIBLE);
		mIvMoneySelected.setVisibility(mSort == 2 ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.sort_layout_root:
				if (mOnEmptyClickListener != null) {
					mOnEmptyClickListener.onClick();
				}
				break;

			// The click only reports the value and leaves the marks unchanged; they are redrawn
			// only when init and initContent run again.
			case R.id.sort_layout_default:
				if (mOnSortClickListener != null) {
					mOnSortClickListener.onClick(0);
				}
				break;

			case R.id.sort_layout_time:
				if (mOnSortClickListener != null) {
					mOnSortClickListener.onClick(1);
				}
				break;
				
			case R.id.sort_layout_money:
				if (mOnSortClickListener != null) {
					mOnSortClickListener.onClick(2);
				}
				break;
		}
	}

	/**
	 * 初始化排序的类型
	 * 
	 * @param sort
	 * 			0:默认 1:时间 2:价钱
	 */
	public void init(int sort) {
		// Only read by initContent, so it must be set before that runs. The default int of 0
		// selects the default row.
		mSort = sort;
	}

	public SortFragment() {
	}

	public void setOnEmptyClickListener(OnEmptyClickListener listener) {
		mOnEmptyClickListener = listener;
	}

	public void setOnSortClickListener(OnSortClickListener listener) {
		mOnSortClickListener = listener;
	}

	/**
	 * Receives 0, 1 or 2, matching the row that was tapped.
	 */
	public interface OnSortClickListener {
		public abstract void onClick(int sort);
	}

}
