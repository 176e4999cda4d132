/*
 * Shows a web page given by the launching intent's "title", "url" and "type" extras, and adds a
 * back arrow and an action button whose label and target depend on the type. initViews must run
 * before setListener and initContent, because both use the views it looks up. The WebViewClient
 * toggles the ContentLayout between loading and content as each page starts and finishes. The back
 * arrow and the hardware back key both go through back(), so they step back through the web
 * history before closing the screen.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.BaseActivity;
import com.aldevik.R;
import com.aldevik.view.ContentLayout;

public class AdActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mIvBack;
	private TextView mTvTitle;
	private ContentLayout mLayoutContent;
	private WebView mWvDisplay;
	private Button mBtnAdd;

	/**
	 * Read from the "type" extra. 0 opens the submit form and 1 returns home with action 1. Any
	 * other value hides the button, so only 0 and 1 ever reach onClick.
	 */
	private int mType;

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_ad;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.ad_iv_back);
		mTvTitle = (TextView) findViewById(R.id.ad_tv_title);
		mLayoutContent = (ContentLayout) findViewById(R.id.ad_layout_content);
		mWvDisplay = (WebView) findViewById(R.id.ad_wv_display);
		mBtnAdd = (Button) findViewById(R.id.ad_btn_add);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mBtnAdd.setOnClickListener(this);
		mWvDisplay.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps every link inside this WebView
				// instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				mLayoutContent.showLoading();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				mLayoutContent.showContent();
			}
		});
	}

	@Override
	protected void initContent() {
		String title = getIntent().getStringExtra("title");
		String url = getIntent().getStringExtra("url");
		// Defaults to 0 when the extra is absent, so a missing type shows the first button label.
		mType = getIntent().getIntExtra("type", 0);
		if (mType == 0) {
			mBtnAdd.setText("点击\n加盟");
		} else if (mType == 1) {
			mBtnAdd.setText("更多\n招聘");
		} else {
			mBtnAdd.setVisibility(View.GONE);
		}
		mTvTitle.setText(title);
		WebSettings settings = mWvDisplay.getSettings();
		settings.setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes every load fetch from the network.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWvDisplay.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ad_iv_back:
			back();
			break;
		case R.id.ad_btn_add:
			if (mType == 0) {
				Intent intent = new Intent(this, AdSubmitActivity.class);
				startActivity(intent);
			} else {
				// Only type 1 gets here, because other non-zero types hide the button. Calling
				// finish() takes this page off the back stack.
				Intent intent = new Intent(this, HomeActivity.class);
				intent.putExtra("action", 1);
				startActivity(intent);
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * With two pages visited, the first back returns to page one and the second closes the
	 * activity.
	 */
	private void back() {
		if (mWvDisplay.canGoBack()) {
			mWvDisplay.goBack();
		} else {
			finish();
		}
	}
}
