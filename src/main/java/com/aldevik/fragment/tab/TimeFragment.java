/*
 * Lets the user pick a start date and an end date and reports them as one "start,end" string. init
 * stores year, month and day ints, and initContent shows any date whose three parts are all
 * non-zero. Tapping either date opens a DateDialog prefilled from the shown text; the dialog
 * callback writes back both the int fields and the text. OK requires both dates and rejects an end
 * before the start, then sends the displayed texts. The default row sends "" without any checks,
 * and the root layout notifies OnEmptyClickListener.
 */
package com.aldevik.fragment.tab;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.R;
import com.aldevik.dialog.DateDialog;
import com.aldevik.util.Util;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.Calendar;

public class TimeFragment extends BaseFragment implements View.OnClickListener{

	private LinearLayout			mLayoutRoot;

	private LinearLayout			mLayoutDefault;
	private ImageView						mIvDefaultSelected;

	private TextView						mTvStart;

	private TextView						mTvEnd;

	private Button						mBtnOk;

	private OnTimeClickListener				mOnTimeClickListener;

	private OnEmptyClickListener		mOnEmptyClickListener;

	// 传进来的时间
	private int							mStartYear;
	/**
	 * A 0 in any part of a start or end triple means that date is unset; initContent then leaves
	 * its text untouched.
	 */
	private int							mStartMonth;
	private int							mStartDay;
	private int							mEndYear;
	private int							mEndMonth;
	private int							mEndDay;

	/**
	 * Replaced by a new dialog on each date tap, so it only ever holds the most recent one.
	 */
	private DateDialog				mDialog;

	@Override
	protected int getContentView() {
		return R.layout.fragment_time;
	}

	@Override
	protected void initViews() {
		mLayoutRoot = (LinearLayout) findViewById(R.id.time_layout_root);
		mLayoutDefault = (LinearLayout) findViewById(R.id.time_layout_default);
		mIvDefaultSelected = (ImageView) findViewById(R.id.time_iv_default_selected);
		mTvStart = (TextView) findViewById(R.id.time_tv_start);
		mTvEnd = (TextView) findViewById(R.id.time_tv_end);
		mBtnOk = (Button) findViewById(R.id.time_btn_ok);
	}

	@Override
	protected void setListener() {
		mLayoutRoot.setOnClickListener(this);
		mLayoutDefault.setOnClickListener(this);
		mTvStart.setOnClickListener(this);
		mTvEnd.setOnClickListener(this);
		mBtnOk.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		// A date is shown only when all three of its parts are non-zero.
		if (mStartYear != 0 && mStartMonth != 0 && mStartDay != 0) {
			mTvStart.setText(Util.formatDate(mStartYear, mStartMonth, mStartDay));
		}
		if (mEndYear != 0 && mEndMonth != 0 && mEndDay != 0) {
			mTvEnd.setText(Util.formatDate(mEndYear, mEndMonth, mEndDay));
		}
		// The default mark is driven by the displayed texts, not the ints: it shows only when both
		// texts are blank.
		if (EmptyUtil.isEmpty(mTvStart.getText().toString().trim())
				&& EmptyUtil.isEmpty(mTvEnd.getText().toString().trim())) {
			mIvDefaultSelected.setVisibility(View.VISIBLE);
		} else {
			mIvDefaultSelected.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.time_layout_root:
				if (mOnEmptyClickListener != null) {
					mOnEmptyClickListener.onClick();
				}
				break;

			// Sends "" to clear the time filter; no date validation applies on this path.
			case R.id.time_layout_default:
				if (mOnTimeClickListener != null) {
					mOnTimeClickListener.onClick("");
				}
				break;

			case R.id.time_tv_start:
				// The current text is captured before the dialog opens, so the dialog can be
				// prefilled with it.
				final String start = mTvStart.getText().toString().trim();
				mDialog = new DateDialog(mContext);
				mDialog.setOnDateClickListener(new DateDialog.OnDateClickListener() {

					@Override
					public void onClick(int year, int month, int day) {
						mStartYear = year;
						mStartMonth = month;
						mStartDay = day;
						mTvStart.setText(Util.formatDate(year, month, day));
					}
				});
				if (!EmptyUtil.isEmpty(start)) {
					// Prefill expects three hyphen-separated integers. A parse failure or a
					// missing part is swallowed, and the dialog opens without init.
					String[] arrays = start.split("-");
					try {
						mDialog.init(Integer.parseInt(arrays[0]), Integer.parseInt(arrays[1]), Integer.parseInt(arrays[2]));
					} catch (Exception e) {}
				}
				mDialog.show();
				break;

			case R.id.time_tv_end:
				// Same flow as the start date, but it writes the end fields and text.
				final String end = mTvEnd.getText().toString().trim();
				mDialog = new DateDialog(mContext);
				mDialog.setOnDateClickListener(new DateDialog.OnDateClickListener() {

					@Override
					public void onClick(int year, int month, int day) {
						mEndYear = year;
						mEndMonth = month;
						mEndDay = day;
						mTvEnd.setText(Util.formatDate(year, month, day));
					}
				});
				if (!EmptyUtil.isEmpty(end)) {
					String[] arrays = end.split("-");
					try {
						mDialog.init(Integer.parseInt(arrays[0]), Integer.parseInt(arrays[1]), Integer.parseInt(arrays[2]));
					} catch (Exception e) {}
				}
				mDialog.show();
				break;

			case R.id.time_btn_ok:
				String s = mTvStart.getText().toString().trim();
				String e = mTvEnd.getText().toString().trim();
				// Start is checked before end, so at most one message is shown per press, and the
				// listener is not called.
				if (EmptyUtil.isEmpty(s)) {
					Toast.makeText(mContext, "小主,请填写开始的时间", Toast.LENGTH_SHORT).show();
					return;
				}
				if (EmptyUtil.isEmpty(e)) {
					Toast.makeText(mContext, "小主,请填写结束的时间", Toast.LENGTH_SHORT).show();
					return;
				}
				// Calendar months are zero-based, hence the -1; for example, month 3 becomes
				// Calendar month 2.
				Calendar startCalendar = Calendar.getInstance();
				startCalendar.set(mStartYear, mStartMonth - 1, mStartDay);
				Calendar endCalendar = Calendar.getInstance();
				endCalendar.set(mEndYear, mEndMonth - 1, mEndDay);
				// before is strict, so an equal start and end date passes. The end Calendar is
				// created after the start one, so its time of day is not earlier.
				if (endCalendar.before(startCalendar)) {
					Toast.makeText(mContext, "小主,结束时间必须晚于开始时间", Toast.LENGTH_SHORT).show();
					return;
				}
				if (mOnTimeClickListener != null) {
					// Sends the displayed texts joined by a comma, not the int fields.
					mOnTimeClickListener.onClick(s + "," + e);
				}
				break;
		}
	}

	/**
	 * 传入进来的时间
	 */
	public void init(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
		// Read only by initContent; zeros leave the matching date blank.
		mStartYear = startYear;
		mStartMonth = startMonth;
		mStartDay = startDay;
		mEndYear = endYear;
		mEndMonth = endMonth;
		mEndDay = endDay;
	}

	public TimeFragment() {}

	public void setOnEmptyClickListener(OnEmptyClickListener listener) {
		mOnEmptyClickListener = listener;
	}

	public void setOnTimeClickListener(OnTimeClickListener listener) {
		mOnTimeClickListener = listener;
	}

	/**
	 * Receives "start,end" from OK, or "" from the default row.
	 */
	public interface OnTimeClickListener {
		public abstract void onClick(String time);
	}


}
