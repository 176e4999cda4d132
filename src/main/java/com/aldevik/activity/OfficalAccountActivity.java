/*
 * Screen of the service's public accounts. The back icon closes it, and each row opens a fixed web
 * page through CallPhone.intoWebview or copies a fixed name through CallPhone.copy, all chosen in
 * one click handler by view id.
 */
package com.aldevik.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aldevik.BaseActivity;
import com.aldevik.R;
import com.aldevik.util.CallPhone;

public class OfficalAccountActivity extends BaseActivity implements
OnClickListener {
	private ImageView mImBack;
	/**
	 * Rows that open the two web pages.
	 */
	private LinearLayout mLLTecent,mLLSina;
	
	@Override
	protected int getContentView() {
		
		return R.layout.activity_more_about_office_account;
	}

	
	@Override
	protected void initViews() {
		mImBack=(ImageView)findViewById(R.id.officeaccount_iv_back);
		mLLTecent = (LinearLayout)findViewById(R.id.about_office_account_txLL);;
		mLLSina = (LinearLayout)findViewById(R.id.about_office_account_xlLL);

	}

	@Override
	protected void setListener() {
		// Only these three views get this activity as their click listener.
		mImBack.setOnClickListener(this);
		mLLSina.setOnClickListener(this);
		mLLTecent.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.officeaccount_iv_back:
			finish();
			break;
		// These two cases copy a fixed account name through CallPhone.copy instead of opening a
		// page.
		case R.id.about_office_account_wxbookLL:
			new CallPhone().copy("示例网助手", OfficalAccountActivity.this);
			break;
		case R.id.about_office_account_wxserviceLL:
			new CallPhone().copy("示例网", OfficalAccountActivity.this);
			break;
		case R.id.about_office_account_txLL:
			// Opens a fixed web address inside the app through CallPhone.
			new CallPhone().intoWebview(
					OfficalAccountActivity.this, "http://t.qq.com/example_org");
			break;
		case R.id.about_office_account_xlLL:
			new CallPhone().intoWebview(
					OfficalAccountActivity.this, "http://weibo.com/example_org_cn");
			break;
		default:
			break;
		}
		
	}
}
