/*
 * Shows the page from the "url" extra with JavaScript on, titled by the "title" extra, and
 * overlays a loading state while each page loads. The overridden base hooks find the views, attach
 * listeners and load content. Both the back icon and the system back button go through back(),
 * which walks the WebView history before finishing.
 */
package com.aldevik.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.BaseActivity;
import com.aldevik.view.ContentLayout;

/**
 * 网页说明页(关于、积分、版本、服务条款、协议、帮助等): 显示 extra "url" 的网页, 标题为 extra "title".
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mIvBack;
	private TextView mTvTitle;
	private ContentLayout mLayoutContent;
	private WebView mWvDisplay;

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_web;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.web_iv_back);
		mTvTitle = (TextView) findViewById(R.id.web_tv_title);
		mLayoutContent = (ContentLayout) findViewById(R.id.web_layout_content);
		mWvDisplay = (WebView) findViewById(R.id.web_wv_display);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mWvDisplay.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading clicked links in this same WebView and returning true keeps navigation
				// in-page, building the history that back() walks.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Loading shows on each page start and clears on finish, including in-page link
				// loads.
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
		mTvTitle.setText(getIntent().getStringExtra("title"));
		WebSettings settings = mWvDisplay.getSettings();
		settings.setJavaScriptEnabled(true);
		mWvDisplay.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.web_iv_back) {
			back();
		}
	}

	/**
	 * 网页有上一页时先回退网页, 否则关闭
	 */
	private void back() {
		if (mWvDisplay.canGoBack()) {
			mWvDisplay.goBack();
		} else {
			finish();
		}
	}
}
