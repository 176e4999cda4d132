/*
 * A single-choice panel with default, male and female rows. initContent marks the row whose value
 * equals mGender. Each row tap reports a fixed string to the gender listener and changes no icon,
 * so the icons change only when init and initContent run again. Taps on the root layout go to the
 * empty-click listener.
 */
package com.aldevik.fragment.tab;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.R;
import com.alnonor.libirary.utils.EmptyUtil;

public class GenderFragment extends BaseFragment implements OnClickListener {

	private LinearLayout mLayoutRoot;

	private LinearLayout mLayoutDefault;
	private ImageView mIvDefaultSelected;

	private LinearLayout mLayoutMale;
	private ImageView mIvMaleSelected;

	private LinearLayout mLayoutFemale;
	private ImageView mIvFemaleSelected;

	private String mGender;

	@Override
	protected int getContentView() {
		return R.layout.fragment_gender;
	}

	@Override
	protected void initViews() {
		mLayoutRoot = (LinearLayout) findViewById(R.id.gender_layout_root);

		mLayoutDefault = (LinearLayout) findViewById(R.id.gender_layout_default);
		mIvDefaultSelected = (ImageView) findViewById(R.id.gender_iv_default_selected);

		mLayoutMale = (LinearLayout) findViewById(R.id.gender_layout_male);
		mIvMaleSelected = (ImageView) findViewById(R.id.gender_iv_male_selected);

		mLayoutFemale = (LinearLayout) findViewById(R.id.gender_layout_female);
		mIvFemaleSelected = (ImageView) findViewById(R.id.gender_iv_female_selected);
	}

	@Override
	protected void setListener() {
		mLayoutRoot.setOnClickListener(this);

		mLayoutDefault.setOnClickListener(this);
		mLayoutMale.setOnClickListener(this);
		mLayoutFemale.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		// Each icon is compared on its own: a value that is neither empty nor one of the two
		// literals leaves all three icons invisible.
		mIvDefaultSelected.setVisibility(EmptyUtil.isEmpty(mGender) ? View.VISIBLE : View.INVISIBLE);
		mIvMaleSelected.setVisibility("男".equals(mGender) ? View.VISIBLE : View.INVISIBLE);
		mIvFemaleSelected.setVisibility("女".equals(mGender) ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gender_layout_root:
			if (mOnEmptyClickListener != null) {
				mOnEmptyClickListener.onClick();
			}
			break;
		// Reports "", the value that makes initContent show the default icon.
		case R.id.gender_layout_default:
			if (mOnGenderClickListener != null) {
				mOnGenderClickListener.onClick("");
			}
			break;
		// Sends the same literal that initContent compares against, so passing the reported value
		// back through init marks this row.
		case R.id.gender_layout_male:
			if (mOnGenderClickListener != null) {
				mOnGenderClickListener.onClick("男");
			}
			break;
		case R.id.gender_layout_female:
			if (mOnGenderClickListener != null) {
				mOnGenderClickListener.onClick("女");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Stores the value that initContent compares with the two literals.
	 */
	public void init(String gender) {
		mGender = gender;
	}

	private OnEmptyClickListener mOnEmptyClickListener;

	public void setOnEmptyClickListener(OnEmptyClickListener listener) {
		mOnEmptyClickListener = listener;
	}

	private OnGenderClickListener mOnGenderClickListener;

	public void setOnGenderClickListener(OnGenderClickListener listener) {
		mOnGenderClickListener = listener;
	}

	public interface OnGenderClickListener {
		public void onClick(String gender);
	}

}
