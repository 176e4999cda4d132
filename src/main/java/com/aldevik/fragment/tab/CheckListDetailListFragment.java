/*
 * Presents a three-row choice of default, yes and no. It ticks the row matching the code given to
 * init and reports a tapped row's code to OnListClickListener. Both initContent and onClick use 3
 * for default, 5 for yes and 4 for no. A tap on the root layout goes to OnEmptyClickListener
 * instead.
 */
package com.aldevik.fragment.tab;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.R;

public class CheckListDetailListFragment extends BaseFragment implements
		OnClickListener {
	private LinearLayout mLayoutRoot;

	private LinearLayout mLayoutDefault;
	private ImageView mIvDefaultSelected;

	private LinearLayout mLayoutYes;
	private ImageView mIvYesSelected;

	private LinearLayout mLayoutNo;
	private ImageView mIvNoSelected;

	/**
	 * Read by initContent and defaults to 3, so the default row is ticked when init is never
	 * called. A value other than 3, 4 or 5 leaves the ticks as the layout declares them.
	 */
	private int mList = 3;

	private OnEmptyClickListener mOnEmptyClickListener;
	private OnListClickListener mOnListClickListener;

	@Override
	protected int getContentView() {
		return R.layout.fragment_check_list_detail_list;
	}

	@Override
	protected void initViews() {
		mLayoutRoot = (LinearLayout) findViewById(R.id.checklistdetaillist_layout_root);

		mLayoutDefault = (LinearLayout) findViewById(R.id.checklistdetaillist_layout_default);
		mIvDefaultSelected = (ImageView) findViewById(R.id.checklistdetaillist_iv_default_selected);

		mLayoutYes = (LinearLayout) findViewById(R.id.checklistdetaillist_layout_yes);
		mIvYesSelected = (ImageView) findViewById(R.id.checklistdetaillist_iv_yes_selected);

		mLayoutNo = (LinearLayout) findViewById(R.id.checklistdetaillist_layout_no);
		mIvNoSelected = (ImageView) findViewById(R.id.checklistdetaillist_iv_no_selected);
	}

	@Override
	protected void setListener() {
		mLayoutRoot.setOnClickListener(this);

		mLayoutDefault.setOnClickListener(this);
		mLayoutYes.setOnClickListener(this);
		mLayoutNo.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		// Follows the same mapping onClick reports, with 4 ticking the no row and 5 the yes row,
		// so a code passed back into init marks the row that was tapped.
		switch (mList) {
		case 3:
			mIvDefaultSelected.setVisibility(View.VISIBLE);
			mIvYesSelected.setVisibility(View.INVISIBLE);
			mIvNoSelected.setVisibility(View.INVISIBLE);
			break;
		case 4:
			mIvDefaultSelected.setVisibility(View.INVISIBLE);
			mIvYesSelected.setVisibility(View.INVISIBLE);
			mIvNoSelected.setVisibility(View.VISIBLE);
			break;
		case 5:
			mIvDefaultSelected.setVisibility(View.INVISIBLE);
			mIvYesSelected.setVisibility(View.VISIBLE);
			mIvNoSelected.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.checklistdetaillist_layout_root:
			if (null != mOnEmptyClickListener) {
				mOnEmptyClickListener.onClick();
			}
			break;
		case R.id.checklistdetaillist_layout_default:
			if (null != mOnListClickListener) {
				mOnListClickListener.onClick(3);
			}
			break;
		case R.id.checklistdetaillist_layout_yes:
			if (null != mOnListClickListener) {
				mOnListClickListener.onClick(5);
			}
			break;
		case R.id.checklistdetaillist_layout_no:
			if (null != mOnListClickListener) {
				mOnListClickListener.onClick(4);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Nothing here redraws the ticks after initContent, so the code must be set before the content
	 * is built.
	 */
	public void init(int list) {
		this.mList = list;
	}

	public void setOnEmptyClickListener(OnEmptyClickListener listener) {
		this.mOnEmptyClickListener = listener;
	}

	public void setOnListClickListener(OnListClickListener listener) {
		this.mOnListClickListener = listener;
	}

	/**
	 * Receives 3, 4 or 5 for the tapped row, the same codes init accepts.
	 */
	public interface OnListClickListener {
		public void onClick(int list);
	}

}
