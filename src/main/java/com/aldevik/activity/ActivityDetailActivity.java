/*
 * Shows the detail of one activity fund entry: initContent calls getRevenueDetail with a fixed id,
 * and that method fills the time range, amount, direction and source text views through setData.
 * The back arrow is the only view given a listener, and clicking it finishes the screen.
 */
package com.aldevik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.BaseActivity;
import com.aldevik.R;

/**
 * 活动资金详情
 * 
 */
public class ActivityDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView mIvBack;
	private TextView mTvMoney, mTvTime;
	private TextView mTvDirect,mTvSource;
	private LinearLayout mLayoutHint;
	
	@Override
	protected int getContentView() {
		return R.layout.activity_activitydetail;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.activitydetail_iv_back);
		mTvMoney = (TextView) findViewById(R.id.activitydetail_tv_money);
		mTvTime = (TextView) findViewById(R.id.activitydetail_tv_acttime);
		mTvDirect= (TextView) findViewById(R.id.activitydetail_tv_direct);
		mTvSource=(TextView) findViewById(R.id.activitydetail_tv_source);
	
		mLayoutHint=(LinearLayout) findViewById(R.id.activitydetail_layout_acthint);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		String id = "1";
		getRevenueDetail(id);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activitydetail_iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取交易详情
	 * 
	 */
	private void getRevenueDetail(String id) {
		// The id argument is not read; the views are filled by setData directly.
		setData();
	}

	private void setData() {
		// 固定的示例数据
		mTvTime.setText("2015-03-01至2015-05-01");
		mTvMoney.setText("￥15,000");
		mTvDirect.setText("收入");
		mTvSource.setText("示例网招聘季疯狂返钱");
	}

}
