/*
 * Fetches the user's transaction counts in one request and shows them in four rows: all, revenue,
 * withdrawal and revenue-cancel. A loading dialog covers the request and is dismissed in each
 * callback path. Tapping a row opens DealRecordListActivity with a "recordtype" extra taken from
 * string resources, and that screen does the filtering.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.alnonor.libirary.http.request.RequestCallBack;

import org.json.JSONObject;

public class DealRecordActivity extends BaseActivity implements
		View.OnClickListener{
	
	private ImageView mIvBack;
	private LinearLayout mLayoutAll,mLayoutRevenued,mLayoutWithdraw,mLayoutRevenueCancle;
	private TextView mTvAll,mTvRevenued,mTvWithdraw,mTvRevenueCancle;

	/**
	 * The counts are filled from the response keys "total", "fanfei", "withdrawal" and "undo";
	 * they stay 0 until a successful response arrives.
	 */
	private int total,fanfei,withdraw,undo;
	
	private LoadingDialog mLoadingDialog;
	
	@Override
	protected int getContentView() {
		return R.layout.activity_dealrecord;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.dealrecord__iv_back);
		mLayoutAll = (LinearLayout) findViewById(R.id.dealrecord_layout_all);
		mTvAll = (TextView) findViewById(R.id.dealrecord_tv_all);
		mLayoutRevenued = (LinearLayout) findViewById(R.id.dealrecord_layout_revenued);
		mTvRevenued = (TextView) findViewById(R.id.dealrecord_tv_revenued);
		mLayoutWithdraw = (LinearLayout) findViewById(R.id.dealrecord_layout_withdraw);
		mTvWithdraw = (TextView) findViewById(R.id.dealrecord_tv_withdraw);
		mLayoutRevenueCancle = (LinearLayout) findViewById(R.id.dealrecord_layout_revenuecancle);
		mTvRevenueCancle = (TextView) findViewById(R.id.dealrecord_tv_revenuecancle);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mLayoutAll.setOnClickListener(this);
		mLayoutRevenued.setOnClickListener(this);
		mLayoutRevenueCancle.setOnClickListener(this);
		mLayoutWithdraw.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		// The dialog must exist before getDealDatas, which shows it immediately.
		mLoadingDialog = new LoadingDialog(this);
		
		getDealDatas();
	}
	
	private void initInfo(){
		// Each count is padded with a space on both sides, e.g. 12 is shown as " 12 ".
		mTvAll.setText(" "+total+" ");
		mTvRevenued.setText(" "+fanfei+" ");
		mTvWithdraw.setText(" "+withdraw+" ");
		mTvRevenueCancle.setText(" "+undo+" ");
	}

	private void getDealDatas(){
		mLoadingDialog.show();
		RequestManager.getInstance(this).getdealrecord(new RequestCallBack<JSONObject>() {
			
			@Override
			public void onResult(JSONObject response) {
				// Dismissing before the state switch ensures the dialog closes for success and
				// failure alike.
				mLoadingDialog.dismiss();
				switch (response.optInt("state")) {
				case 1:
					JSONObject data  = response.optJSONObject("data");
					
					// optInt yields 0 for a missing key, so an absent count shows as " 0 " rather
					// than failing.
					total = data.optInt("total");
					undo = data.optInt("undo");
					withdraw = data.optInt("withdrawal");
					fanfei=data.optInt("fanfei");
					
					initInfo();
					
					break;

				default:
					// A non-success state leaves the previous counts on screen and shows the
					// server's "msg" text.
					Toast.makeText(DealRecordActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
					break;
				}
			}
			
			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(DealRecordActivity.this);
			}
			
			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(DealRecordActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		Intent mIntent;
		switch (v.getId()) {
		case R.id.dealrecord__iv_back:
			finish();
			break;
		case R.id.dealrecord_layout_all:
			// Each row starts the same list screen and differs only in the "recordtype" value,
			// which must match the strings that screen compares against.
			mIntent = new Intent(this,DealRecordListActivity.class);
			mIntent.putExtra("recordtype", getResources().getString(R.string.all));
			startActivity(mIntent);
			break;
		case R.id.dealrecord_layout_revenued:
			mIntent = new Intent(this,DealRecordListActivity.class);
			mIntent.putExtra("recordtype", getResources().getString(R.string.revenue));
			startActivity(mIntent);
			break;
		case R.id.dealrecord_layout_withdraw:
			mIntent = new Intent(this,DealRecordListActivity.class);
			mIntent.putExtra("recordtype", getResources().getString(R.string.withdraw));
			startActivity(mIntent);
			break;
		case R.id.dealrecord_layout_revenuecancle:
			mIntent = new Intent(this,DealRecordListActivity.class);
			mIntent.putExtra("recordtype", getResources().getString(R.string.revenuecancle));
			startActivity(mIntent);
			break;
		default:
			break;
		}
	}

}
