/*
 * Shows the about screen: the app name joined to the version string, and eight clickable rows
 * whose clicks all go to one onClick. Five rows open WebActivity with a title extra and a URL
 * taken from RequestManager. One row opens the notification settings screen, one opens a fixed web
 * address through CallPhone, and one passes a fixed service number to CallPhone's dialog.
 * initViews must run before setListener and onClick can work, since it fills the row array that
 * the listeners are set on.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.BaseActivity;
import com.aldevik.R;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.CallPhone;

/**
 * @Description: 关于
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mImBack;
	private TextView mTvTitle, mTvVersionname, mTvNewVersion;
	private TextView mTvofficial;
	/**
	 * 用来设置点击事件
	 */
	private LinearLayout[] linearS = new LinearLayout[8];
	/**
	 * 对应的布局id
	 */
	private int[] ids = new int[] { R.id.jifeninfoLL,
			R.id.aboutversioninfoLL, R.id.aboutsystemIntroLL,
			R.id.aboutservicesLL, R.id.aboutAccountLL, R.id.aboutsystemLinkLL,
			R.id.aboutNotifSetLL, R.id.aboutCustomerServiceLL };

	@Override
	protected int getContentView() {
		return R.layout.activity_about;
	}

	@Override
	protected void initViews() {
		mImBack = (ImageView) findViewById(R.id.about_iv_back);

		mTvVersionname = (TextView) findViewById(R.id.about_tv_version);
		mTvNewVersion = (TextView) findViewById(R.id.newversion);

		mTvofficial = (TextView) findViewById(R.id.officialTv);

		// Walks linearS and ids with one index, so the two arrays must stay the same length. Every
		// row shares this activity as its listener, and onClick tells them apart by view id.
		for (int i = 0; i < linearS.length; i++) {
			linearS[i] = (LinearLayout) findViewById(ids[i]);
			linearS[i].setOnClickListener(this);
		}
	}

	@Override
	protected void setListener() {
		mImBack.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		// Concatenates the app name directly with the version name from CallPhone, with no
		// separator between them.
		mTvVersionname
				.setText(getResources().getString(R.string.app_name)
						+ CallPhone.getAppVersionName(AboutActivity.this));// 版本号
	}

	@Override
	public void onClick(View v) {
		// One Intent is built up front but only the web-page branches fill it in; the back,
		// notification, link and service branches ignore it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.about_iv_back:
			finish();

			break;
		case R.id.aboutsystemIntroLL:// 关于系统
			// Each web-page branch gives WebActivity a "title" and a "url" extra; only the URL
			// getter called on RequestManager differs per row.
			intent.setClass(AboutActivity.this, WebActivity.class);
			intent.putExtra("title", "关于职多多");
			intent.putExtra("url", RequestManager
					.getInstance(AboutActivity.this).getSummaryUrl());
			startActivity(intent);
			break;

		case R.id.jifeninfoLL:// 信用积分
			intent.setClass(AboutActivity.this, WebActivity.class);
			intent.putExtra("title", "信用积分说明");
			intent.putExtra("url", RequestManager
					.getInstance(AboutActivity.this).getPointsUrl());
			startActivity(intent);
			break;
		case R.id.aboutversioninfoLL:// 版本说明
			intent.setClass(AboutActivity.this, WebActivity.class);
			intent.putExtra("title", "版本说明");
			intent.putExtra("url", RequestManager
					.getInstance(AboutActivity.this).getVersonUrl());
			startActivity(intent);
			break;
		case R.id.aboutservicesLL:// 服务条款
			intent.setClass(AboutActivity.this, WebActivity.class);
			intent.putExtra("title", "服务条款");
			intent.putExtra("url", RequestManager
					.getInstance(AboutActivity.this).getServiceUrl());
			startActivity(intent);
			break;
		case R.id.aboutAccountLL:// 官方账号
			intent.setClass(AboutActivity.this, WebActivity.class);
			intent.putExtra("title", "官方账号");
			intent.putExtra("url", RequestManager
					.getInstance(AboutActivity.this).getAccountUrl());
			startActivity(intent);
			break;
		case R.id.aboutNotifSetLL:// 通知设置
			startActivity(new Intent(AboutActivity.this, NotifySetActivity.class));
			break;
		case R.id.aboutsystemLinkLL:// 官方系统链接
			new CallPhone().intoWebview(AboutActivity.this,
					"http://portal.example");
			break;

		case R.id.aboutCustomerServiceLL:// 客服
			new CallPhone().dialog("400-000-0000", AboutActivity.this);
			break;

		default:
			break;
		}
	}

}
