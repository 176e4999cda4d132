/*
 * Shows the outcome screen after a withdrawal request. It reads the submission time from the
 * launching Intent and fills three time labels from it, using Util helpers to derive the handling
 * and completion times. initContent writes into the TextViews that initViews looks up, so those
 * lookups must happen first. Clicks on the back icon, the record button and the continue button
 * all go through the one onClick switch. updateView maps a step number to the colours and icons of
 * a three-stage progress indicator.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.util.Util;
import com.alnonor.libirary.activity.BaseActivity;

public class WithdrawResultActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mIvBack;
	private Button mBtnContinue, mBtnRecord;
	private TextView mTvSubmit, mTvHandle, mTvSuccess, mTvTime, mTvStateOne,
			mTvStateTwo, mTvStateThree;
	private ImageView mIvPointOne, mIvPointTwo, mIvPointThree;
	private View mIvBarOne, mIvBarTwo, mIvBarThree;

	private String submitTime, handTime;
	private int result;

	@Override
	protected int getContentView() {
		return R.layout.activity_withdrawprocess;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.withdrawresult__iv_back);
		mBtnContinue = (Button) findViewById(R.id.withdrawresult_btn_withdrawcontinue);
		mBtnRecord = (Button) findViewById(R.id.withdrawresult_btn_withdrawrecord);
		mTvSubmit = (TextView) findViewById(R.id.withdrawresult_tv_submittime);
		mTvHandle = (TextView) findViewById(R.id.withdrawresult_tv_handletime);
		mTvSuccess = (TextView) findViewById(R.id.withdrawresult_tv_successtime);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mBtnContinue.setOnClickListener(this);
		mBtnRecord.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		// The submission time arrives as the "time" string extra. The same string is shown as the
		// submitted time and is passed to both Util formatters.
		submitTime = getIntent().getStringExtra("time");
		handTime = submitTime;
		mTvSubmit.setText(handTime);
		mTvHandle.setText(Util.getSucessTimeOne(submitTime));
		// The computed completion time gets the "之前" suffix, so the label reads as a deadline
		// rather than an exact time.
		mTvSuccess.setText(Util.getSucessTime(submitTime) + "之前");
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; ids without a case fall through to default and do
		// nothing.
		switch (v.getId()) {
		case R.id.withdrawresult__iv_back:
			finish();
			break;
		case R.id.withdrawresult_btn_withdrawrecord:
			// Opens the deal record list filtered to withdrawals by passing the localized withdraw
			// string as the "recordtype" extra.
			startActivity(new Intent(this, DealRecordListActivity.class)
					.putExtra("recordtype",
							getResources().getString(R.string.withdraw)));
			break;
		case R.id.withdrawresult_btn_withdrawcontinue:
			// Starts a new withdrawal screen without finishing this one, so pressing back from it
			// returns here.
			startActivity(new Intent(this, WithdrawActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 更新界面
	 */
	private void updateView(int result) {
		// Each case colours stages up to the given number as reached, with orange text, a solid
		// point icon and an orange bar, and shows later stages with black text and light icons and
		// bars. For example, 2 marks stages one and two as reached and leaves stage three light.
		// Values other than 1, 2 or 3 leave the views unchanged.
		switch (result) {
		case 1:
			mTvStateOne.setTextColor(getResources().getColor(
					R.color.orange_textcolor));
			mIvPointOne.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_tixian_point));
			mIvBarOne.setBackgroundColor(getResources().getColor(
					R.color.orange_divider));
			mTvStateTwo.setTextColor(getResources()
					.getColor(R.color.black_text));
			mIvPointTwo.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_tixian_pointlight));
			mIvBarTwo.setBackgroundColor(getResources().getColor(
					R.color.orange_divider_light));
			mTvStateThree.setTextColor(getResources().getColor(
					R.color.black_text));
			mIvPointThree.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_tixian_pointlight));
			mIvBarThree.setBackgroundColor(getResources().getColor(
					R.color.orange_divider_light));
			break;
		case 2:
			mTvStateOne.setTextColor(getResources().getColor(
					R.color.orange_textcolor));
			mIvPointOne.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_tixian_point));
			mIvBarOne.setBackgroundColor(getResources().getColor(
					R.color.orange_divider));
			mTvStateTwo.setTextColor(getResources().getColor(
					R.color.orange_textcolor));
			mIvPointTwo.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_tixian_point));
			mIvBarTwo.setBackgroundColor(getResources().getColor(
					R.color.orange_divider));
			mTvStateThree.setTextColor(getResources().getColor(
					R.color.black_text));
			mIvPointThree.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_tixian_pointlight));
			mIvBarThree.setBackgroundColor(getResources().getColor(
					R.color.orange_divider_light));
			break;
		case 3:
			mTvStateOne.setTextColor(getResources().getColor(
					R.color.orange_textcolor));
			mIvPointOne.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_tixian_point));
			mIvBarOne.setBackgroundColor(getResources().getColor(
					R.color.orange_divider));
			mTvStateTwo.setTextColor(getResources().getColor(
					R.color.orange_textcolor));
			mIvPointTwo.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_tixian_point));
			mIvBarTwo.setBackgroundColor(getResources().getColor(
					R.color.orange_divider));
			mTvStateThree.setTextColor(getResources().getColor(
					R.color.orange_textcolor));
			mIvPointThree.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_tixian_point));
			mIvBarThree.setBackgroundColor(getResources().getColor(
					R.color.orange_divider));
			break;
		default:
			break;
		}
	}
}
