/*
 * A single-choice panel that keeps an int state: -1 for the default row, 0 for the no row, 1 for
 * the yes row. initContent shows the icon matching mState. A row tap sets the icons to that row at
 * once and reports its number to the state listener. Root taps go to the empty-click listener.
 */
package com.aldevik.fragment.tab;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.R;

public class MyRecruitPeopleStateFragment extends BaseFragment implements
		OnClickListener {

	private LinearLayout mLayoutRoot;

	private LinearLayout mLayoutDefault;
	private ImageView mIvDefaultSelected;

	private LinearLayout mLayoutNo;
	private ImageView mIvNoSelected;

	private LinearLayout mLayoutYes;
	private ImageView mIvYesSelected;

	/**
	 * Compared only with -1, 0 and 1 in initContent; any other value leaves every icon invisible.
	 * Row taps do not change it.
	 */
	private int mState;

	@Override
	protected int getContentView() {
		return R.layout.fragment_my_recruit_people_state;
	}

	@Override
	protected void initViews() {
		mLayoutRoot = (LinearLayout) findViewById(R.id.my_recruit_people_state_layout_root);

		mLayoutDefault = (LinearLayout) findViewById(R.id.my_recruit_people_state_layout_default);
		mIvDefaultSelected = (ImageView) findViewById(R.id.my_recruit_people_state_iv_default_selected);

		mLayoutNo = (LinearLayout) findViewById(R.id.my_recruit_people_state_layout_no);
		mIvNoSelected = (ImageView) findViewById(R.id.my_recruit_people_state_iv_no_selected);

		mLayoutYes = (LinearLayout) findViewById(R.id.my_recruit_people_state_layout_yes);
		mIvYesSelected = (ImageView) findViewById(R.id.my_recruit_people_state_iv_yes_selected);
	}

	@Override
	protected void setListener() {
		mLayoutRoot.setOnClickListener(this);

		mLayoutDefault.setOnClickListener(this);
		mLayoutNo.setOnClickListener(this);
		mLayoutYes.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		// Exactly one icon is visible when mState is -1, 0 or 1.
		mIvDefaultSelected.setVisibility(mState == -1 ? View.VISIBLE
				: View.INVISIBLE);
		mIvNoSelected
				.setVisibility(mState == 0 ? View.VISIBLE : View.INVISIBLE);
		mIvYesSelected
				.setVisibility(mState == 1 ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_recruit_people_state_layout_root:
			if (mOnEmptyClickListener != null) {
				mOnEmptyClickListener.onClick();
			}
			break;
		// Unlike the gender panel, this panel updates the icons itself before reporting -1. mState
		// stays as it was, so a later initContent without a new init shows the old choice again.
		case R.id.my_recruit_people_state_layout_default:
			mIvDefaultSelected.setVisibility(View.VISIBLE);
			mIvNoSelected.setVisibility(View.INVISIBLE);
			mIvYesSelected.setVisibility(View.INVISIBLE);
			mOnStateClickListener.onClick(-1);
			break;
		// Shows only the no icon and reports 0.
		case R.id.my_recruit_people_state_layout_no:
			mIvDefaultSelected.setVisibility(View.INVISIBLE);
			mIvNoSelected.setVisibility(View.VISIBLE);
			mIvYesSelected.setVisibility(View.INVISIBLE);
			mOnStateClickListener.onClick(0);
			break;
		// Shows only the yes icon and reports 1.
		case R.id.my_recruit_people_state_layout_yes:
			mIvDefaultSelected.setVisibility(View.INVISIBLE);
			mIvNoSelected.setVisibility(View.INVISIBLE);
			mIvYesSelected.setVisibility(View.VISIBLE);
			mOnStateClickListener.onClick(1);
			break;
		default:
			break;
		}
	}

	/**
	 * Stores the state that initContent shows: -1, 0 or 1.
	 */
	public void init(int state) {
		mState = state;
	}

	private OnEmptyClickListener mOnEmptyClickListener;

	public void setOnEmptyClickListener(OnEmptyClickListener listener) {
		mOnEmptyClickListener = listener;
	}

	private OnStateClickListener mOnStateClickListener;

	public void setOnStateClickListener(OnStateClickListener listener) {
		mOnStateClickListener = listener;
	}

	/**
	 * Receives -1, 0 or 1, matching the row tapped.
	 */
	public interface OnStateClickListener {
		public void onClick(int state);
	}

}
