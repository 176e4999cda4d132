/*
 * Filter panel for the date condition. It offers preset ranges from array_conditiontime, shown by
 * a ConditionStateAdapter that is given the "time" key and the optional list fragment, plus a
 * custom begin/end range chosen through DateDialog. Confirm checks that both dates are filled and
 * that the end is not before the start. It then clears the preset highlight and sends ("time", ":"
 * + start + "," + end) to the host activity and the fragment. setTime and
 * setDealRecordListFragment must run before initContent.
 */
package com.aldevik.fragment.finance;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.DealRecordListActivity;
import com.aldevik.activity.FinanceReportActivity;
import com.aldevik.activity.R;
import com.aldevik.adapter.ConditionStateAdapter;
import com.aldevik.dialog.DateDialog;
import com.aldevik.util.Util;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.Calendar;

public class ConditionTimeFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener {
	private ListView mLvDisplay;
	private TextView mTvBegin;
	private TextView mTvEnd;
	private Button mBtnConfirm;
	
	/**
	 * The start and end parts are set only by the DateDialog callbacks, and confirm compares these
	 * values rather than the text shown.
	 */
	private int mStartYear;
	private int mStartMonth;
	private int mStartDay;
	private DateDialog mDialog;
	private int mEndYear;
	private int mEndMonth;
	private int mEndDay;
	private ConditionStateAdapter mConditionStateAdapter;
	private String[] times;
	private String time;
	private DealRecordListFragment mDealRecordListFragment;
	
	@Override
	protected int getContentView() {
		return R.layout.fragment_conditiontime;
	}

	@Override
	protected void initViews() {
		mLvDisplay = (ListView) findViewById(R.id.conditiontime_lv_display);
		mTvBegin = (TextView) findViewById(R.id.conditiontime_et_begin);
		mTvEnd = (TextView) findViewById(R.id.conditiontime_et_end);
		mBtnConfirm = (Button) findViewById(R.id.conditiontime_btn_confirm);
		
	}

	@Override
	protected void setListener() {
		mTvBegin.setOnClickListener(this);
		mTvEnd.setOnClickListener(this);
		mBtnConfirm.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		times = getResources().getStringArray(R.array.array_conditiontime);
		mConditionStateAdapter = new ConditionStateAdapter(mContext, times, "time",mDealRecordListFragment);
		// time marks which preset row is highlighted.
		mConditionStateAdapter.setSelect(time);
		mLvDisplay.setAdapter(mConditionStateAdapter);
	}

	@Override
	public void onClick(View v) {
		// These locals are shared by all the switch cases.
		String date = "";
		String[] dates = null;
		String start = "";
		String end = "";
		switch (v.getId()) {
		case R.id.conditiontime_et_begin:
			date = mTvBegin.getText().toString().trim();
			mDialog = new DateDialog(mContext);
			mDialog.setOnDateClickListener(new DateDialog.OnDateClickListener() {
				@Override
				public void onClick(int year, int month, int day) {
					mStartYear = year;
					mStartMonth = month;
					mStartDay = day;
					mTvBegin.setText(Util.formatDate(year, month, day));
				}
			});
			// Existing text is split on "-" into year, month and day to preset the dialog; if
			// parsing fails, the dialog simply opens at its default date.
			if (!EmptyUtil.isEmpty(date)) {
				dates = date.split("-");
				try {
					mDialog.init(Integer.parseInt(dates[0]),Integer.parseInt(dates[1]),Integer.parseInt(dates[2]));
				}
				catch (Exception e) {
				}
			}
			mDialog.show();
			break;
		case R.id.conditiontime_et_end:
			date = mTvEnd.getText().toString().trim();
			// Each tap creates a new dialog whose listener writes only the end fields.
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
			if (!EmptyUtil.isEmpty(date)) {
				dates = date.split("-");
				try {
					mDialog.init(Integer.parseInt(dates[0]),Integer.parseInt(dates[1]),Integer.parseInt(dates[2]));
				}
				catch (Exception e) {
				}
			}
			mDialog.show();
			break;
		case R.id.conditiontime_btn_confirm:
			start = mTvBegin.getText().toString().trim();
			end = mTvEnd.getText().toString().trim();
			if(EmptyUtil.isEmpty(start)) {
				Toast.makeText(mContext, "小主,请填写开始的时间", Toast.LENGTH_SHORT).show();
				return;
			}
			if(EmptyUtil.isEmpty(end)) {
				Toast.makeText(mContext, "小主,请填写结束的时间", Toast.LENGTH_SHORT).show();
				return;
			}
			
			Calendar startCalendar = Calendar.getInstance();
			// Calendar months are 0-based and the dialog month is 1-based, so month 1 becomes
			// Calendar.JANUARY (0).
			startCalendar.set(mStartYear, mStartMonth-1, mStartDay);
			Calendar endCalendar = Calendar.getInstance();
			endCalendar.set(mEndYear, mEndMonth-1, mEndDay);
			
			// before() is strict, so the same start and end day is accepted.
			if (endCalendar.before(startCalendar)) {
				Toast.makeText(mContext, "小主,结束时间必须晚于开始时间", Toast.LENGTH_SHORT).show();
				return;
			}
			// Clears the preset highlight so that the custom range is the only active choice.
			mConditionStateAdapter.setSelect("");
			mConditionStateAdapter.notifyDataSetChanged();
			
			// Begin "A" and end "B" give the value ":A,B"; each matching receiver gets it, as in
			// the counterparty panel.
			if (getActivity() instanceof DealRecordListActivity) {
				((DealRecordListActivity) getActivity()).getDatasByCondition("time",":"+start+","+end);
			}
			if (getActivity() instanceof FinanceReportActivity) {
				((FinanceReportActivity) getActivity()).getDatasByCondition("time",":"+start+","+end);
			}
			if (mDealRecordListFragment != null) {
				mDealRecordListFragment.getDatasByCondition("time",":"+start+","+end);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		boolean isDealRecordListActivity = getActivity() instanceof DealRecordListActivity;
		boolean isFinanceReportActivity = getActivity() instanceof FinanceReportActivity;
	}
	
	public void setTime(String time) {
		this.time = time;
	}
	
	public void setDealRecordListFragment(DealRecordListFragment mDealRecordListFragment) {
		this.mDealRecordListFragment = mDealRecordListFragment;
	}

}
