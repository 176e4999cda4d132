/*
 * Shows the account's verification status passed from the login screen and lets the user start or
 * redo verification. initContent chooses texts from the isAuth extra and shows a download banner
 * only when a given package is missing. The auth button opens PersonalActivity for a result, and
 * onActivityResult switches the screen to the in-review texts when that screen returns RESULT_OK.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.BaseActivity;
import com.aldevik.R;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.IntentUtil;

/**
 * 提示登录
 */
public class LoginPromptActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	private ImageView mIvBack;
	private LinearLayout mLayoutTitle;
	private TextView mTvTitle;
	private TextView mTvInfo1, mTvInfo2;
	private Button mBtnAuth;

	/**
	 * Argument 1 is the colour and argument 2 the text, e.g. String.format(mFormat, "#FA0000",
	 * "x") gives <font color=#FA0000>x</font>.
	 */
	private String mFormat = "<font color=%1$s>%2$s</font>";

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.aldevik.BaseActivity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the one the auth button uses, so only that screen's RESULT_OK updates
		// the texts and hides the button; a cancel leaves everything as it was.
		if (requestCode == 0) {
			if (resultCode == Activity.RESULT_OK) {
				mTvInfo1.setText("待审核中!");
				mTvInfo2.setText("系统正在审核中,请耐心等待。");
				mBtnAuth.setVisibility(View.GONE);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.aldevik.BaseActivity#getContentView()
	 */
	@Override
	protected int getContentView() {
		return R.layout.activity_loginprompt;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.aldevik.BaseActivity#initViews()
	 */
	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.loginprompt_iv_back);
		mLayoutTitle = (LinearLayout) findViewById(R.id.loginprompt_layout_title);
		mTvTitle = (TextView) findViewById(R.id.loginprompt_tv_title);
		mTvInfo1 = (TextView) findViewById(R.id.loginprompt_tv_info1);
		mTvInfo2 = (TextView) findViewById(R.id.loginprompt_tv_info2);
		mBtnAuth = (Button) findViewById(R.id.loginprompt_btn_auth);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.aldevik.BaseActivity#setListener()
	 */
	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mTvTitle.setOnClickListener(this);
		mBtnAuth.setOnClickListener(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.aldevik.BaseActivity#initContent()
	 */
	@Override
	protected void initContent() {
		int isAuth = getIntent().getIntExtra("isAuth", -1);
		String description = getIntent().getStringExtra("description");
		// The banner is hidden when isInstall finds the package and shown otherwise.
		mLayoutTitle.setVisibility(isInstall() ? View.GONE : View.VISIBLE);
		// The red, underlined text is only styling; tapping anywhere on the title view opens the
		// download page in a browser.
		mTvTitle.setText(Html
				.fromHtml("您已安装职多多经纪人版,招聘方请到应用市场下载"
						+ String.format(mFormat, "#FA0000", "\"职多多招聘\"") + "    <u>"
						+ String.format(mFormat, "#FA0000", "点击下载") + "</u>"));
		// An isAuth of 1, or any value other than -1, 0 and 2, leaves the layout's default texts.
		switch (isAuth) {
		case -1:
			mTvInfo1.setText("什么是劳务经纪人?");
			mTvInfo2.setText("指通过民间服务促成求职者入职到目标企业,并向其中一方收取佣金的机构与个人。");
			mBtnAuth.setText("去认证");
			break;
		case 0:
			mTvInfo1.setText("待审核中!");
			mTvInfo2.setText("系统正在审核中,请耐心等待。");
			mBtnAuth.setVisibility(View.GONE);
			break;
		case 2:
			mTvInfo1.setText("认证失败!");
			String temp = "失败原因:" + description;
			// A full stop is appended only to a non-empty reason that lacks one, e.g. "abc"
			// becomes "失败原因:abc。" while "abc." is left as is.
			if (!(EmptyUtil.isEmpty(description) || description.endsWith(".")
					|| description.endsWith("。"))) {
				temp += "。";
			}
			mTvInfo2.setText(temp);
			mBtnAuth.setText("重新认证");
			break;
		default:
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginprompt_iv_back:
			finish();
			break;
		case R.id.loginprompt_tv_title:
			// 打开职多多招聘下载页
			IntentUtil.intentToBrowser(LoginPromptActivity.this,
					"http://www.app-download.example/down/client/zhao.html");
			break;
		case R.id.loginprompt_btn_auth:
			Intent intent = new Intent(LoginPromptActivity.this,
					PersonalActivity.class);
			// Request code 0 must match the check in onActivityResult; isauth=false is passed for
			// PersonalActivity to read.
			intent.putExtra("isauth", false);
			startActivityForResult(intent, 0);
			break;

		default:
			break;
		}
	}

	/**
	 * getPackageInfo throws when the package is absent; the catch turns that, or any other
	 * exception, into false.
	 */
	private boolean isInstall() {
		boolean isInstalled = false;
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					"com.aldevik", 0);
			if (packageInfo != null) {
				isInstalled = true;
			}
		} catch (Exception e) {
			// 未安装
		}
		return isInstalled;
	}
}
