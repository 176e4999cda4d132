/*
 * Presents an age filter panel with a default row, four fixed ranges and free-text start and end
 * fields, and reports the choice as text through OnAgeClickListener. The host calls setType and
 * init before the content is built. initContent then ticks the row whose range equals the stored
 * pair, or copies the pair into the fields when no preset matches. onClick turns a row tap into a
 * fixed range string, checks the typed ages when OK is pressed, and sends taps on the root layout
 * to OnEmptyClickListener.
 */
package com.aldevik.fragment.tab;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.R;
import com.alnonor.libirary.utils.EmptyUtil;

public class AgeFragment extends BaseFragment implements OnClickListener {

	/**
	 * Chooses the input mode. Single hides the end field and its separator and reports one age;
	 * Multiple shows both fields and reports a start-end range.
	 */
	public enum Type {
		Single, Multiple
	};

	private Type mType = Type.Multiple;

	/**
	 * The pair set by init and read only by initContent. The pair 0 and 0 marks the default row.
	 */
	private int mStartAge;
	private int mEndAge;

	private LinearLayout mLayoutRoot;

	private LinearLayout mLayoutDefault;
	private ImageView mIvDefaultSelected;

	private LinearLayout mLayout1;
	private ImageView mIv1Selected;

	private LinearLayout mLayout2;
	private ImageView mIv2Selected;

	private LinearLayout mLayout3;
	private ImageView mIv3Selected;

	private LinearLayout mLayout4;
	private ImageView mIv4Selected;

	private EditText mEtStart;
	private EditText mEtEnd;
	private TextView mVSplit;

	private Button mBtnOk;

	private OnEmptyClickListener mOnEmptyClickListener;
	private OnAgeClickListener mOnAgeClickListener;

	@Override
	protected int getContentView() {
		return R.layout.fragment_age;
	}

	@Override
	protected void initViews() {
		mLayoutRoot = (LinearLayout) findViewById(R.id.age_layout_root);

		mLayoutDefault = (LinearLayout) findViewById(R.id.age_layout_default);
		mIvDefaultSelected = (ImageView) findViewById(R.id.age_iv_default_selected);

		mLayout1 = (LinearLayout) findViewById(R.id.age_layout_1);
		mIv1Selected = (ImageView) findViewById(R.id.age_iv_1_selected);

		mLayout2 = (LinearLayout) findViewById(R.id.age_layout_2);
		mIv2Selected = (ImageView) findViewById(R.id.age_iv_2_selected);

		mLayout3 = (LinearLayout) findViewById(R.id.age_layout_3);
		mIv3Selected = (ImageView) findViewById(R.id.age_iv_3_selected);

		mLayout4 = (LinearLayout) findViewById(R.id.age_layout_4);
		mIv4Selected = (ImageView) findViewById(R.id.age_iv_4_selected);

		mEtStart = (EditText) findViewById(R.id.age_et_start);
		mEtEnd = (EditText) findViewById(R.id.age_et_end);
		mVSplit = (TextView) findViewById(R.id.age_tv_space);

		mBtnOk = (Button) findViewById(R.id.age_btn_ok);
	}

	@Override
	protected void setListener() {
		mLayoutRoot.setOnClickListener(this);

		mLayoutDefault.setOnClickListener(this);
		mLayout1.setOnClickListener(this);
		mLayout2.setOnClickListener(this);
		mLayout3.setOnClickListener(this);
		mLayout4.setOnClickListener(this);

		mBtnOk.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		// Each branch ticks at most one row, because the five conditions compare against distinct
		// pairs. Rows that don't match are set INVISIBLE rather than GONE, so they keep their
		// space.
		switch (mType) {
		case Multiple:
			mVSplit.setVisibility(View.VISIBLE);
			mEtEnd.setVisibility(View.VISIBLE);

			mIvDefaultSelected
					.setVisibility((mStartAge == 0 && mEndAge == 0) ? View.VISIBLE
							: View.INVISIBLE);
			mIv1Selected
					.setVisibility((mStartAge == 16 && mEndAge == 35) ? View.VISIBLE
							: View.INVISIBLE);
			mIv2Selected
					.setVisibility((mStartAge == 18 && mEndAge == 35) ? View.VISIBLE
							: View.INVISIBLE);
			mIv3Selected
					.setVisibility((mStartAge == 18 && mEndAge == 40) ? View.VISIBLE
							: View.INVISIBLE);
			mIv4Selected
					.setVisibility((mStartAge == 18 && mEndAge == 45) ? View.VISIBLE
							: View.INVISIBLE);

			// The fields stay empty when a preset row is ticked or either bound is 0. For example,
			// init(18, 40) ticks mIv3Selected and returns here, while init(0, 30) ticks nothing
			// and also returns.
			if ((mStartAge == 16 && mEndAge == 35)
					|| (mStartAge == 18 && mEndAge == 35)
					|| (mStartAge == 18 && mEndAge == 40)
					|| (mStartAge == 18 && mEndAge == 45) || mStartAge == 0
					|| mEndAge == 0) {
				return;
			}

			// Reached only for a custom range with both bounds non-zero: init(20, 30) leaves every
			// tick hidden and fills the fields with 20 and 30.
			mEtStart.setText(mStartAge + "");
			mEtEnd.setText(mEndAge + "");
			break;
		case Single:
			mVSplit.setVisibility(View.GONE);
			mEtEnd.setVisibility(View.GONE);

			mIvDefaultSelected
					.setVisibility((mStartAge == 0 && mEndAge == 0) ? View.VISIBLE
							: View.INVISIBLE);
			mIv1Selected
					.setVisibility((mStartAge == 16 && mEndAge == 35) ? View.VISIBLE
							: View.INVISIBLE);
			mIv2Selected
					.setVisibility((mStartAge == 18 && mEndAge == 35) ? View.VISIBLE
							: View.INVISIBLE);
			mIv3Selected
					.setVisibility((mStartAge == 18 && mEndAge == 40) ? View.VISIBLE
							: View.INVISIBLE);
			mIv4Selected
					.setVisibility((mStartAge == 18 && mEndAge == 45) ? View.VISIBLE
							: View.INVISIBLE);

			// Only a non-zero start with a zero end is shown as a typed age. init(25, 0) puts 25
			// in the start field, while init(25, 30) or init(0, 0) leaves it empty.
			if (mStartAge == 0 || mEndAge != 0) {
				return;
			}

			mEtStart.setText(mStartAge + "");
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.age_layout_root:
			if (null != mOnEmptyClickListener) {
				mOnEmptyClickListener.onClick();
			}
			break;

		// Preset rows report fixed start-end strings and the default row reports an empty string.
		// Nothing is reported when no OnAgeClickListener is set.
		case R.id.age_layout_default:
			if (null != mOnAgeClickListener) {
				mOnAgeClickListener.onClick("");
			}
			break;

		case R.id.age_layout_1:
			if (null != mOnAgeClickListener) {
				mOnAgeClickListener.onClick("16-35");
			}
			break;

		case R.id.age_layout_2:
			if (null != mOnAgeClickListener) {
				mOnAgeClickListener.onClick("18-35");
			}
			break;

		case R.id.age_layout_3:
			if (null != mOnAgeClickListener) {
				mOnAgeClickListener.onClick("18-40");
			}
			break;

		case R.id.age_layout_4:
			if (null != mOnAgeClickListener) {
				mOnAgeClickListener.onClick("18-45");
			}
			break;

		case R.id.age_btn_ok:
			String start = mEtStart.getText().toString().trim();
			String end = mEtEnd.getText().toString().trim();
			switch (mType) {
			case Multiple:
				// Each failed check shows a toast and breaks out of the inner switch, so no
				// callback fires.
				if (EmptyUtil.isEmpty(start)) {
					Toast.makeText(mContext, "小主,请填写开始的年龄",
							Toast.LENGTH_SHORT).show();
					break;
				}

				if (EmptyUtil.isEmpty(end)) {
					Toast.makeText(mContext, "小主,请填写结束的年龄",
							Toast.LENGTH_SHORT).show();
					break;
				}

				// Equal ages pass this check: start 25 and end 25 report "25-25", while start 30
				// and end 20 stop here.
				if (Integer.parseInt(start) > Integer.parseInt(end)) {
					Toast.makeText(mContext, "小主,结束年龄必须大于开始年龄",
							Toast.LENGTH_SHORT).show();
					break;
				}

				if (null != mOnAgeClickListener) {
					mOnAgeClickListener.onClick(start + "-" + end);
				}
				break;
			case Single:
				if (EmptyUtil.isEmpty(start)) {
					Toast.makeText(mContext, "小主,请填写年龄", Toast.LENGTH_SHORT)
							.show();
					break;
				}

				if (null != mOnAgeClickListener) {
					// Reports the start text alone, with no dash; the end field is hidden in this
					// mode and its text is ignored.
					mOnAgeClickListener.onClick(start);
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Stores the pair for initContent. Pass 0 and 0 for the default row, or a preset pair such as
	 * 16 and 35 to tick that row.
	 */
	public void init(int startAge, int endAge) {
		this.mStartAge = startAge;
		this.mEndAge = endAge;
	}

	public void setType(Type type) {
		this.mType = type;
	}

	public void setOnEmptyClickListener(OnEmptyClickListener listener) {
		this.mOnEmptyClickListener = listener;
	}

	public void setOnAgeClickListener(OnAgeClickListener listener) {
		this.mOnAgeClickListener = listener;
	}

	/**
	 * Receives an empty string for the default row, start-end for a range, or a bare number in
	 * Single mode.
	 */
	public interface OnAgeClickListener {
		public void onClick(String value);
	}
}
