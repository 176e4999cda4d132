/*
 * Shows one of the user's recruitment postings as a web page and lets its owner edit it, share it,
 * start or stop recruiting, or open the list of applicants. initContent reads a MyRecruit from the
 * starting intent under "recruit". Its passed and state values then decide the bottom button's
 * label and whether it is enabled, whether the applicants button shows, and whether sharing is
 * allowed. A successful start or stop request, or an OK result from the edit screen, updates that
 * local copy in place and sets mRefresh. Leaving by the back key or back icon then returns
 * RESULT_OK so the caller can reload. Every click handler reads mRecruit, so initContent must have
 * run with a valid extra first.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.bean.MyRecruit;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.dialog.CustomDialog.OnCustomDialogClickListener;
import com.aldevik.dialog.CustomDialog.Type;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.dialog.ShareDialog;
import com.aldevik.dialog.ShareDialog.OnShareClickListener;
import com.aldevik.dialog.ShareDialog.ShareType;
import com.aldevik.manager.RequestManager;
import com.aldevik.share.Share;
import com.aldevik.util.ReLogin;
import com.aldevik.view.ContentLayout;
import com.alnonor.libirary.http.request.RequestCallBack;

import org.json.JSONObject;

public class MyRecruitDetailWebActivity extends BaseActivity implements OnClickListener {

	/**
	 * Set once the posting has been changed from this screen and never cleared; both exit paths
	 * turn it into RESULT_OK.
	 */
	private boolean mRefresh;
	private ImageView mIvBack;
	private TextView mTvChange;
	private TextView mTvShare;
	private ContentLayout mLayoutContent;
	private WebView mWvDisplay;
	private Button mBtnLeft;
	private Button mBtnLook;

	private MyRecruit mRecruit;
	private LoadingDialog mLoadingDialog;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The requestCode is ignored, so any OK result counts as an edit. An edited posting goes
		// back to review (passed 0, state 0), so the page is reloaded and the controls are put
		// into the same greyed, pending state that initContent uses for passed 0.
		if (resultCode == RESULT_OK) {
			mWvDisplay.reload();
			mRefresh = true;
			mRecruit.setPassed(0);
			mRecruit.setState(0);

			mBtnLook.setVisibility(View.GONE);
			mBtnLeft.setEnabled(false);
			mBtnLeft.setBackgroundResource(R.drawable.btn_gray);
			mBtnLeft.setText("待审核");
		}
	}

	@Override
	public void onBackPressed() {
		if (mRefresh) {
			setResult(RESULT_OK);
		}
		finish();
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_my_recruit_detail_web;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.myrecruitdetailweb_iv_back);
		mTvChange = (TextView) findViewById(R.id.myrecruitdetailweb_tv_change);
		mTvShare = (TextView) findViewById(R.id.myrecruitdetailweb_tv_share);
		mLayoutContent = (ContentLayout) findViewById(R.id.myrecruitdetailweb_layout_content);
		mWvDisplay = (WebView) findViewById(R.id.myrecruitdetailweb_wv_display);
		mBtnLeft = (Button) findViewById(R.id.myrecruitdetailweb_btn_left);
		mBtnLook = (Button) findViewById(R.id.myrecruitdetailweb_btn_look);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mTvChange.setOnClickListener(this);
		mTvShare.setOnClickListener(this);
		mBtnLeft.setOnClickListener(this);
		mBtnLook.setOnClickListener(this);

		mWvDisplay.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// tel: links go to the system via ACTION_VIEW. Every other URL is loaded in this
				// same WebView, and returning true marks both cases as handled here.
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				} else {
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Each page load shows the loading view, and onPageFinished swaps the content back
				// in.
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
	@SuppressWarnings("deprecation")
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(this);
		// The starting intent must carry a MyRecruit under "recruit"; the next lines and every
		// click handler dereference it.
		mRecruit = getIntent().getParcelableExtra("recruit");

		WebSettings settings = mWvDisplay.getSettings();
		settings.setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes every load, including the reload after an edit, fetch from the
		// network.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWvDisplay.loadUrl(mRecruit.getUrl());

		// passed: 0 = pending review, 2 = rejected
		if (mRecruit.getPassed() == 0 || mRecruit.getPassed() == 2) {
			mBtnLook.setVisibility(View.GONE);
			mBtnLeft.setEnabled(false);
			mBtnLeft.setBackgroundResource(R.drawable.btn_gray);
			mBtnLeft.setText(mRecruit.getPassed() == 0 ? "待审核" : "未通过");
		} else {
			// Covers every passed value except 0 and 2. Only passed 1 with state 1 or 0 gets a
			// label; for example passed 1, state 0 gives an enabled blue button offering to start.
			// Any other pair keeps the layout's text.
			mBtnLook.setVisibility(View.VISIBLE);
			mBtnLeft.setEnabled(true);
			mBtnLeft.setBackgroundResource(R.drawable.btn_blue_selector);

			if (mRecruit.getPassed() == 1 && mRecruit.getState() == 1) {
				mBtnLeft.setText("停止招聘");
			}

			if (mRecruit.getPassed() == 1 && mRecruit.getState() == 0) {
				mBtnLeft.setText("开始招聘");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myrecruitdetailweb_iv_back:
			if (mRefresh) {
				setResult(RESULT_OK);
			}
			finish();
			break;

		case R.id.myrecruitdetailweb_tv_change:
			Intent intent = new Intent(this, ChangeRecruitPostActivity.class);
			intent.putExtra("recruit", mRecruit);
			startActivityForResult(intent, 0);
			break;

		case R.id.myrecruitdetailweb_tv_share:
			// Sharing is refused for pending (passed 0), rejected (passed 2) and
			// approved-but-stopped (passed 1, state 0) postings; both dialog buttons only dismiss.
			// Any other combination, such as passed 1 with state 1, opens the share dialog.
			if (mRecruit.getPassed() == 0 || mRecruit.getPassed() == 2 || (mRecruit.getState() == 0 && mRecruit.getPassed() == 1)) {
				CustomDialog customDialog = new CustomDialog(this);
				customDialog.setDismissButton(CustomDialog.Type.LEFT);
				customDialog.init("提示", "待审核、未通过、停招的招聘,暂不能推广", "取消", "确定", new OnCustomDialogClickListener() {

					@Override
					public void onClick(CustomDialog dialog, CustomDialog.Type type) {
						dialog.dismiss();
					}
				}).show();
			} else {
				final ShareDialog dialog = new ShareDialog(this);
				dialog.setOnShareClickListener(new OnShareClickListener() {

					@Override
					public void onShare(ShareType type) {
						dialog.dismiss();

						String title = mRecruit.getSpreadTitle();
						String content = mRecruit.getSpreadContent();
						// Every target gets the same spread title, content and URL. The two WeChat
						// cases differ only in the boolean, which is true for WECHAT_CIRCLE.
						switch (type) {
						case QQ:
							Share.shareToQQ(MyRecruitDetailWebActivity.this, title, content, mRecruit.getSpreadUrl(), null);
							break;

						case QQZONE:
							Share.shareToQQzone(MyRecruitDetailWebActivity.this, title, content, mRecruit.getSpreadUrl(), null);
							break;

						case WECHAT:
							Share.shareToWxWeb(MyRecruitDetailWebActivity.this, false, title, content, mRecruit.getSpreadUrl());
							break;

						case WECHAT_CIRCLE:
							Share.shareToWxWeb(MyRecruitDetailWebActivity.this, true, title, content, mRecruit.getSpreadUrl());
							break;
						}
					}
				});
				dialog.show();
			}
			break;

		case R.id.myrecruitdetailweb_btn_left:
			// The dialog is shown only for passed 1 with state 0 (start) or 1 (stop). Pending and
			// rejected postings have this button disabled, and any other pair builds the dialog
			// without showing it.
			CustomDialog customDialog = new CustomDialog(this);
			if (mRecruit.getPassed() == 1 && mRecruit.getState() == 0) {
				customDialog.init("提示", "是否确定该信息开始招聘", "取消", "确定", new OnCustomDialogClickListener() {

					@Override
					public void onClick(CustomDialog dialog, Type type) {
						dialog.dismiss();
						// RIGHT is the confirm button; the left one only closes the dialog.
						if (type == Type.RIGHT) {
							startRecruit();
						}
					}
				}).show();
			}

			if (mRecruit.getPassed() == 1 && mRecruit.getState() == 1) {
				customDialog.init("提示", "是否确定该信息停止招聘", "取消", "确定", new OnCustomDialogClickListener() {

					@Override
					public void onClick(CustomDialog dialog, Type type) {
						dialog.dismiss();
						if (type == Type.RIGHT) {
							stopRecruit();
						}
					}
				}).show();
			}
			break;

		case R.id.myrecruitdetailweb_btn_look:
			Intent intent1 = new Intent(this, MyRecruitPeopleActivity.class);
			// The applicants screen is keyed by the company id and name, not by the posting id.
			intent1.putExtra("id", mRecruit.getCompanyId());
			intent1.putExtra("name", mRecruit.getCompanyName());
			startActivity(intent1);
			break;
		}
	}

	/**
	 * Shows the loading dialog while the server is asked to start this posting, and every callback
	 * dismisses it. A response state of 1 means success; the local copy then becomes passed 1,
	 * state 1, so the next press of the button leads to stopRecruit. Otherwise the server's msg is
	 * shown and nothing changes.
	 */
	private void startRecruit() {
		mLoadingDialog.show();
		RequestManager.getInstance(this).startMyRecruit(mRecruit.getId(), new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject response) {
				mLoadingDialog.dismiss();

				if (response.optInt("state") == 1) {
					Toast.makeText(MyRecruitDetailWebActivity.this, "开始招聘成功", Toast.LENGTH_SHORT).show();
					mRefresh = true;
					mBtnLeft.setText("停招");
					mRecruit.setPassed(1);
					mRecruit.setState(1);
				} else {
					Toast.makeText(MyRecruitDetailWebActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(MyRecruitDetailWebActivity.this);
			}

			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(MyRecruitDetailWebActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Mirror of startRecruit: on a state 1 response the local copy becomes passed 1, state 0, so
	 * the button next offers to start again. A failure leaves the posting as it was.
	 */
	private void stopRecruit() {
		mLoadingDialog.show();
		RequestManager.getInstance(this).stopMyRecruit(mRecruit.getId(), new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject response) {
				mLoadingDialog.dismiss();

				if (response.optInt("state") == 1) {
					Toast.makeText(MyRecruitDetailWebActivity.this, "停止招聘成功", Toast.LENGTH_SHORT).show();
					mRefresh = true;
					mBtnLeft.setText("在招");
					mRecruit.setPassed(1);
					mRecruit.setState(0);
				} else {
					Toast.makeText(MyRecruitDetailWebActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(MyRecruitDetailWebActivity.this);
			}

			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(MyRecruitDetailWebActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}

}
