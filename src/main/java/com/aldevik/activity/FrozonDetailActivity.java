/*
 * Shows the detail of one frozen amount. initViews binds text fields for the amount, reason, time,
 * number, company, recruiter and contact, plus a FixedListView. setListener wires the back icon
 * and gives the list a FrozonDetailAdapter over a new empty list. initContent then calls
 * getRevenueDetail with the id "1", and setData writes fixed literal text into the fields.
 */
package com.aldevik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.BaseActivity;
import com.aldevik.R;
import com.aldevik.adapter.FrozonDetailAdapter;
import com.aldevik.view.FixedListView;

import java.util.ArrayList;

public class FrozonDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView mIvBack;
	private TextView mTvMoney;
	private TextView mTvReason;
	private TextView mTvTime;
	private TextView mTvNumber;
	private TextView mTvCompany;
	private TextView mTvRecuiter;
	private TextView mTvJointer;
	private FixedListView mLvDisplay;

	@Override
	protected int getContentView() {
		return R.layout.activity_frozondetail;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.forzondetail_iv_back);
		mTvReason = (TextView) findViewById(R.id.forzondetail_tv_reason);
		mTvMoney = (TextView) findViewById(R.id.forzondetail_tv_money);
		mTvTime = (TextView) findViewById(R.id.forzondetail_tv_time);
		mTvNumber = (TextView) findViewById(R.id.forzondetail_tv_number);
		mTvCompany = (TextView) findViewById(R.id.forzondetail_tv_company);
		mTvRecuiter = (TextView) findViewById(R.id.forzondetail_tv_recuiter);
		mTvJointer = (TextView) findViewById(R.id.forzondetail_tv_connectname);
		mLvDisplay = (FixedListView) findViewById(R.id.forzondetail_lv_display);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		// The adapter is held only by the list view and starts with no rows.
		FrozonDetailAdapter mAdapter = new FrozonDetailAdapter(this,
				new ArrayList<>());
		mLvDisplay.setAdapter(mAdapter);
	}

	@Override
	protected void initContent() {
		// The id is passed as the fixed string "1".
		getRevenueDetail("1");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forzondetail_iv_back:
			finish();
			break;
		}
	}

	/**
	 * 获取收益详情
	 */
	private void getRevenueDetail(String id) {

	}

	/**
	 * Fills every text field with literal values rather than fetched data.
	 */
	private void setData() {
		mTvMoney.setText("￥15,000");
		mTvReason.setText("报名资金冻结");
		mTvTime.setText("2015-10-04 10:25:32");
		mTvNumber.setText("201512458956");
		mTvCompany.setText("示例集团");
		mTvRecuiter.setText("示例就业服务站");
		mTvJointer.setText("张三-13800000000");
	}

}
