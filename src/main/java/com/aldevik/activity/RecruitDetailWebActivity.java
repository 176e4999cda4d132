/*
 * Shows a recruitment posting's web page in a WebView and adds native actions around it: collect,
 * share, order taking, enrollment, SMS and phone call. initContent reads the "recruit" and
 * "isBrowse" extras, loads the posting URL, sets up the bottom bar from the posting's money, state
 * and passed flags, and, unless browsing, asks the server for the collect and order status.
 * initContent uses the views that initViews looks up and setListener attaches to, so those must
 * run first. Click handlers toggle collect and order through RequestManager, and each callback
 * updates mCollect or mOrder together with the button text. Those two flags decide which request
 * the next click sends.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.R;
import com.aldevik.bean.Recruit;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.dialog.OrderDialog;
import com.aldevik.dialog.ShareDialog;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.LocationManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.share.Share;
import com.aldevik.util.ReLogin;
import com.aldevik.view.ContentLayout;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.IntentUtil;

import org.json.JSONObject;

/**
 * 招聘详情H5页面
 */
public class RecruitDetailWebActivity extends BaseActivity implements View.OnClickListener{
	private ImageView mIvBack;
	private TextView mTvCollect, mTvShare;
	private Recruit mRecruit;
	private LoadingDialog mLoadingDialog;
	/**
	 * Each flag is only ever set to 0 or 1. It starts at 0 until a status reply arrives, so a
	 * click before then sends an add request.
	 */
	private int mCollect = 0, mOrder = 0;
	private ContentLayout mLayoutContent;
	private WebView mWvDisplay;
	private LinearLayout mLayoutBottom, mLayoutMessage, mLayoutCall;
	private View mVLine;
	private Button mBtnEnroll, mBtnOrder;
	/**
	 * When true, share, collect and the bottom bar stay hidden, and no status queries are sent.
	 */
	private boolean mIsBrowse = false;
	/**
	 * Kept as a field so that addOrderRemark's callback can close the dialog once the remark is
	 * saved.
	 */
	private OrderDialog mOrderDialog;

	@Override
	protected int getContentView() {
		return R.layout.activity_recruit_detail_web;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.recruitdetailweb_iv_back);
		mTvCollect = (TextView) findViewById(R.id.recruitdetailweb_tv_collect);
		mTvShare = (TextView) findViewById(R.id.recruitdetailweb_tv_share);

		mLayoutContent = (ContentLayout) findViewById(R.id.recruitdetailweb_layout_content);
		mWvDisplay = (WebView) findViewById(R.id.recruitdetailweb_wv_display);
		mLayoutBottom = (LinearLayout) findViewById(R.id.recruitdetailweb_layout_bottom);
		mBtnEnroll = (Button) findViewById(R.id.recruitdetailweb_btn_enroll);
		mLayoutMessage = (LinearLayout) findViewById(R.id.recruitdetailweb_layout_message);
		mLayoutCall = (LinearLayout) findViewById(R.id.recruitdetailweb_layout_call);
		mVLine = findViewById(R.id.recruitdetailweb_v_line);
		mBtnOrder = (Button) findViewById(R.id.recruitdetailweb_btn_order);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mTvCollect.setOnClickListener(this);
		mTvShare.setOnClickListener(this);
		mBtnEnroll.setOnClickListener(this);
		mLayoutMessage.setOnClickListener(this);
		mLayoutCall.setOnClickListener(this);
		mBtnOrder.setOnClickListener(this);

		// Handling every link here keeps navigation inside this WebView. tel: links go to the
		// system via ACTION_VIEW, and returning true tells the WebView the load was taken care of.
		mWvDisplay.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
				// Runs for each navigation inside the page, so the loading view reappears on every
				// link followed.
				mLayoutContent.showLoading();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				mLayoutContent.showContent();
			}
		});
	}

	@SuppressWarnings({ "deprecation", "static-access" })
	@Override
	protected void initContent() {
		// Created first because the status callbacks started below dismiss it.
		mLoadingDialog = new LoadingDialog(RecruitDetailWebActivity.this);
		// Collect only becomes visible again once isCollect receives a result of 0 or 1.
		mTvCollect.setVisibility(View.GONE);
		mTvShare.setVisibility(View.GONE);

		// Defaults to false when the caller passes no extra, which gives the full interactive
		// mode.
		mIsBrowse = getIntent().getBooleanExtra("isBrowse", false);

		// Callers must put a Recruit under the "recruit" key, since its URL is loaded right away.
		mRecruit = getIntent().getParcelableExtra("recruit");

		WebSettings settings = mWvDisplay.getSettings();
		settings.setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes every open fetch the page fresh instead of from the WebView cache.
		settings.setCacheMode(settings.LOAD_NO_CACHE);
		mWvDisplay.loadUrl(mRecruit.getUrl());

		if (mIsBrowse) {
			mTvCollect.setVisibility(View.GONE);
			mTvShare.setVisibility(View.GONE);
			mLayoutBottom.setVisibility(View.GONE);
		} else {
			mTvCollect.setVisibility(View.GONE);
			mTvShare.setVisibility(View.VISIBLE);
			mLayoutBottom.setVisibility(View.VISIBLE);
			// Enrollment is disabled when money is not met, when recruiting is paused (state 0
			// with passed 1), or when the posting has expired (passed 3). The checks below run in
			// order, so the last match sets the text. For example, with moneyMeet 0 and passed 3,
			// the label ends as "过期招聘" and the message and call entries are hidden.
			if (mRecruit.getMoneyMeet() == 0 ||
					(mRecruit.getState() == 0 && mRecruit.getPassed() == 1) || mRecruit.getPassed() == 3) {
				// A view log is sent only for postings that cannot be enrolled in.
				addRecruitLog();
				mBtnEnroll.setEnabled(false);
				mBtnEnroll.setBackgroundResource(R.drawable.btn_gray);
				if (mRecruit.getMoneyMeet() == 0) {
					mBtnEnroll.setText("资金不足");
					mLayoutMessage.setVisibility(View.VISIBLE);
					mLayoutCall.setVisibility(View.VISIBLE);
					mVLine.setVisibility(View.VISIBLE);
				}
				if (mRecruit.getState() == 0 && mRecruit.getPassed() == 1) {
					mBtnEnroll.setText("暂停招聘");
					mLayoutMessage.setVisibility(View.GONE);
					mLayoutCall.setVisibility(View.GONE);
					mVLine.setVisibility(View.GONE);
				}
				if (mRecruit.getPassed() == 3) {
					mBtnEnroll.setText("过期招聘");
					mLayoutMessage.setVisibility(View.GONE);
					mLayoutCall.setVisibility(View.GONE);
					mVLine.setVisibility(View.GONE);
				}
			}
			// Both requests run at the same time, and each reply independently reveals its own
			// button.
			isCollect();
			isOrder();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.recruitdetailweb_iv_back:
				finish();
				break;
			case R.id.recruitdetailweb_tv_collect:
				// The current collect flag picks the request, so a failed toggle leaves the flag
				// unchanged and the next click repeats it.
				if (mCollect == 0) {
					addCollect();
				} else {
					removeCollect();
				}
				break;
			case R.id.recruitdetailweb_tv_share:
				// The same paused or expired condition used in initContent blocks sharing. The
				// dialog listener closes the dialog whichever button is pressed.
				if ((mRecruit.getState() == 0 && mRecruit.getPassed() == 1)
						|| mRecruit.getPassed() == 3) {
					CustomDialog customDialog = new CustomDialog(this);
					customDialog.setDismissButton(CustomDialog.Type.LEFT);
					customDialog.init("提示",
							"暂停或过期招聘,暂不能推广", "取消",
							"确定", new CustomDialog.OnCustomDialogClickListener() {
								@Override
								public void onClick(CustomDialog customDialog, CustomDialog.Type type) {
									customDialog.dismiss();
								}
							}).show();
					return;
				}
				final ShareDialog dialog = new ShareDialog(RecruitDetailWebActivity.this);
				dialog.setOnShareClickListener(new ShareDialog.OnShareClickListener() {
					@Override
					public void onShare(ShareDialog.ShareType type) {
						dialog.dismiss();
						// The text is built when a share target is chosen. For example, with money
						// 4000 to 6000 and gender 男 aged 18 to 40, the content starts
						// "工资4000-6000,18-40岁,性别男".
						String title = "高薪来袭!"+mRecruit.getTitle();
						String content = "工资"+mRecruit.getStartMoney()+"-"+mRecruit.getEndMoney()+","+getAge()+
								",性别"+mRecruit.getGender()+",工作地"+mRecruit.getSecondName()+mRecruit.getThirdName();
						// All targets share the spread URL, not the loaded page URL. The two
						// WeChat cases differ only in the boolean that selects moments instead of
						// a chat.
						switch (type) {
							case QQ:
								Share.shareToQQ(RecruitDetailWebActivity.this, title, content, mRecruit.getSpreadUrl(), null);
								break;
							case QQZONE:
								Share.shareToQQzone(RecruitDetailWebActivity.this, title, content, mRecruit.getSpreadUrl(), null);
								break;
							case WECHAT:
								Share.shareToWxWeb(RecruitDetailWebActivity.this, false, title, content, mRecruit.getSpreadUrl());
								break;
							case WECHAT_CIRCLE:
								Share.shareToWxWeb(RecruitDetailWebActivity.this, true, title, content, mRecruit.getSpreadUrl());
								break;

							default:
								break;
						}
					}
				});
				dialog.show();
				break;
			case R.id.recruitdetailweb_btn_order:
				// The current order flag chooses between taking the order and cancelling it.
				if (mOrder == 0) {
					addOrder();
					}else{
						removeOrder();
					}
				break;
			case R.id.recruitdetailweb_btn_enroll:
				// The enrollment screen receives the same Recruit under the same "recruit" key.
				Intent intent = new Intent(RecruitDetailWebActivity.this, RecruitEnrollActivity.class);
				intent.putExtra("recruit", mRecruit);
				startActivity(intent);
				break;
			case R.id.recruitdetailweb_layout_message:
				// The SMS is addressed to the posting's mobile number and prefilled with the
				// posting title.
				IntentUtil.intentToSMS(RecruitDetailWebActivity.this, mRecruit.getMobile(), "您好,我对您在职多多发布的\""+mRecruit.getTitle()+"\"很感兴趣,想和您详细了解下.");
				break;
			case R.id.recruitdetailweb_layout_call:
				// The dialog appears only when a mobile number exists, and dialing happens only on
				// the RIGHT button.
				if (!EmptyUtil.isEmpty(mRecruit.getMobile())) {
					CustomDialog customDialog = new CustomDialog(this);
					customDialog.init("提示",
							"拨打电话 " + mRecruit.getMobile(), "取消",
							"拨号", new CustomDialog.OnCustomDialogClickListener() {
								@Override
								public void onClick(CustomDialog customDialog, CustomDialog.Type type) {
									customDialog.dismiss();
									if (type == CustomDialog.Type.RIGHT) {
										IntentUtil.intentToCall(RecruitDetailWebActivity.this, mRecruit.getMobile());
									}
								}
							}).show();
				}
				break;
		}
	}

	/**
	 * 获取年龄段
	 * @return String
	 */
	private String getAge(){
		// Builds an age label from the gender field. 男 uses startAge and endAge, and 女 uses the
		// women's ages. A zero bound counts as unset: only the end set gives "40岁", only the start
		// gives "18岁", and otherwise the result is "start-end岁", so two zeros give "0-0岁".
		StringBuffer age = new StringBuffer();
		if ("男".equals(mRecruit.getGender())) {
			if ((mRecruit.getStartAge() == 0 && mRecruit.getEndAge() != 0)) {
				age.append(mRecruit.getEndAge()).append("岁");
			} else if (mRecruit.getStartAge() != 0 && mRecruit.getEndAge() == 0) {
				age.append(mRecruit.getStartAge()).append("岁");
			} else {
				age.append(mRecruit.getStartAge()).append("-").append(mRecruit.getEndAge()).append("岁");
			}
		} else if ("女".equals(mRecruit.getGender())) {
			if ((mRecruit.getWomenStartAge() == 0 && mRecruit.getWomenEndAge() != 0)) {
				age.append(mRecruit.getWomenEndAge()).append("岁");
			} else if (mRecruit.getWomenStartAge() != 0 && mRecruit.getWomenEndAge() == 0) {
				age.append(mRecruit.getWomenStartAge()).append("岁");
			} else {
				age.append(mRecruit.getWomenStartAge()).append("-").append(mRecruit.getWomenEndAge()).append("岁");
			}
		} else {
			// For any other gender, a single range is used only when all four bounds are nonzero
			// and the men's and women's ranges match. For example, 18-40 for both gives "18-40岁".
			if (mRecruit.getStartAge() != 0 && mRecruit.getEndAge() != 0
					&& mRecruit.getWomenStartAge() != 0 && mRecruit.getWomenEndAge() != 0
					&& mRecruit.getStartAge() == mRecruit.getWomenStartAge()
					&& mRecruit.getEndAge() == mRecruit.getWomenEndAge()) {
				// The enclosing check requires both bounds to be nonzero, so this always reaches
				// the range branch.
				if ((mRecruit.getStartAge() == 0 && mRecruit.getEndAge() != 0)) {
					age.append(mRecruit.getEndAge()).append("岁");
				} else if (mRecruit.getStartAge() != 0 && mRecruit.getEndAge() == 0) {
					age.append(mRecruit.getStartAge()).append("岁");
				} else {
					age.append(mRecruit.getStartAge()).append("-").append(mRecruit.getEndAge()).append("岁");
				}
			} else {
				// Each side is listed only when both of its bounds are nonzero. For example, men
				// 18 to 40 with women 20 to 0 gives "男18-40岁", and if neither side qualifies the
				// result is empty.
				if (mRecruit.getStartAge() != 0 && mRecruit.getEndAge() != 0) {
					age.append("男");
					if ((mRecruit.getStartAge() == 0 && mRecruit.getEndAge() != 0)) {
						age.append(mRecruit.getEndAge()).append("岁");
					} else if (mRecruit.getStartAge() != 0 && mRecruit.getEndAge() == 0) {
						age.append(mRecruit.getStartAge()).append("岁");
					} else {
						age.append(mRecruit.getStartAge()).append("-").append(mRecruit.getEndAge()).append("岁");
					}
				}
				if (mRecruit.getWomenStartAge() != 0 && mRecruit.getWomenEndAge() != 0) {
					// The two-space separator is added only when a men's part is already present.
					if (age.length() > 0) {
						age.append("  ");
					}
					age.append("女");
					if ((mRecruit.getWomenStartAge() == 0 && mRecruit.getWomenEndAge() != 0)) {
						age.append(mRecruit.getWomenEndAge()).append("岁");
					} else if (mRecruit.getWomenStartAge() != 0 && mRecruit.getWomenEndAge() == 0) {
						age.append(mRecruit.getWomenStartAge()).append("岁");
					} else {
						age.append(mRecruit.getWomenStartAge()).append("-").append(mRecruit.getWomenEndAge()).append("岁");
					}
				}
			}
		}
		return age.toString();
	}

	/**
	 * 是否收藏
	 */
	private void isCollect() {
		// The collect text is revealed only for state 1 with a data object whose result is 0 or 1.
		// Any other reply leaves it hidden.
		RequestManager.getInstance(RecruitDetailWebActivity.this).isRecruitCollect(mRecruit.getId(), new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject jsonObject) {
				mLoadingDialog.dismiss();
				if (jsonObject.optInt("state") == 1) {
					JSONObject object = jsonObject.optJSONObject("data");
					if (object != null) {
						// The default of -1 makes a missing result fall outside the accepted
						// values, so it is ignored.
						int isCollect = object.optInt("result", -1);
						if (isCollect == 0 || isCollect == 1) {
							mCollect = isCollect;
							mTvCollect.setText(isCollect == 0 ? "收藏" : "取消收藏");
							mTvCollect.setVisibility(View.VISIBLE);
						}
					}
				}
			}

			@Override
			public void onReLogin() {
				ReLogin.reLogin(RecruitDetailWebActivity.this);
			}

			@Override
			public void onError() {
				Toast.makeText(RecruitDetailWebActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 添加收藏
	 */
	private void addCollect() {
		// The loading dialog is shown before the request, and each of the three callbacks
		// dismisses it.
		mLoadingDialog.show();
		RequestManager.getInstance(RecruitDetailWebActivity.this).addRecruitCollect(mRecruit.getId(), new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject jsonObject) {
				mLoadingDialog.dismiss();
				if (jsonObject.optInt("state") == 1) {
					mCollect = 1;
					mTvCollect.setText("取消收藏");
				}else{
				// On failure the server's msg is shown and mCollect stays 0.
				Toast.makeText(RecruitDetailWebActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(RecruitDetailWebActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(RecruitDetailWebActivity.this);
			}
		});
	}

	/**
	 * 取消收藏
	 */
	private void removeCollect() {
		mLoadingDialog.show();
		// This call takes the id as a String, so it is converted by appending an empty string.
		RequestManager.getInstance(RecruitDetailWebActivity.this).removeRecruitCollect(mRecruit.getId() + "", new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject jsonObject) {
				mLoadingDialog.dismiss();
				if (jsonObject.optInt("state") == 1) {
					mCollect = 0;
					mTvCollect.setText("收藏");
				}else{
				Toast.makeText(RecruitDetailWebActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(RecruitDetailWebActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(RecruitDetailWebActivity.this);
			}
		});
	}
	/**
	 * 是否接单
	 */
	private void isOrder() {
		// Like isCollect, this changes state only on state 1 with a result of 0 or 1.
		RequestManager.getInstance(RecruitDetailWebActivity.this).isOrder(mRecruit.getId(), new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject jsonObject) {
				mLoadingDialog.dismiss();
				if (jsonObject.optInt("state") == 1) {
					JSONObject object = jsonObject.optJSONObject("data");
					if (object != null) {
						int isOrder = object.optInt("result", -1);
						if (isOrder == 0 || isOrder == 1) {
							mOrder = isOrder;
							mBtnOrder.setText(isOrder == 0 ? "我要\n接单" : "取消\n接单");
							// The order button is shown only when DataManager's mIsZhiYing is 1.
							// Otherwise it is hidden, although mOrder is still updated.
							mBtnOrder.setVisibility(
								DataManager.getInstance(RecruitDetailWebActivity.this).mIsZhiYing==1?View.VISIBLE:View.GONE);
						}
					}
				}
			}

			@Override
			public void onReLogin() {
				ReLogin.reLogin(RecruitDetailWebActivity.this);
			}

			@Override
			public void onError() {
				Toast.makeText(RecruitDetailWebActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * 添加接单
	 */
	private void addOrder() {
		mLoadingDialog.show();
		// The order request carries the current latitude and longitude held by the LocationManager
		// singleton.
		RequestManager.getInstance(RecruitDetailWebActivity.this).addOrder(mRecruit.getId(),
				LocationManager.getInstance().mLatitude,LocationManager. getInstance().mLongitude,new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject jsonObject) {
				mLoadingDialog.dismiss();
				if (jsonObject.optInt("state") == 1) {
					mOrder = 1;
					mBtnOrder.setText("取消\n接单");
					//弹出dialog
					mOrderDialog = new OrderDialog(RecruitDetailWebActivity.this);
					mOrderDialog.setOnOrderAddClickListener(new OrderDialog.OnOrderAddClickListener() {
						
						@Override
						public void onClick(String enterpriseRemark) {
							if(EmptyUtil.isEmpty(enterpriseRemark)){
								mOrderDialog.dismiss();
							}else{
								addOrderRemark(enterpriseRemark);
							}
						}
					});
					mOrderDialog.show();
				}else{
				Toast.makeText(RecruitDetailWebActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(RecruitDetailWebActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(RecruitDetailWebActivity.this);
			}
		});
	}

	/**
	 * 取消接单
	 */
	private void removeOrder() {
		mLoadingDialog.show();
		RequestManager.getInstance(RecruitDetailWebActivity.this).removeOrder(mRecruit.getId(), new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject jsonObject) {
				mLoadingDialog.dismiss();
				if (jsonObject.optInt("state") == 1) {
					// Resetting the flag and the text to "我要\n接单" makes the next click take the
					// order again.
					mOrder = 0;
					mBtnOrder.setText("我要\n接单");
					Toast.makeText(RecruitDetailWebActivity.this, "取消接单成功", Toast.LENGTH_SHORT).show();
				}else{
				Toast.makeText(RecruitDetailWebActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(RecruitDetailWebActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(RecruitDetailWebActivity.this);
			}
		});
	}
	/**
	 * 保存接单附加内容
	 */
	private void addOrderRemark(String enterpriseRemark) {
		mLoadingDialog.show();
		RequestManager.getInstance(RecruitDetailWebActivity.this).addOrderRemark(mRecruit.getId(),enterpriseRemark, new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject jsonObject) {
				mLoadingDialog.dismiss();
				if (jsonObject.optInt("state") == 1) {
					// The order dialog closes only after a successful save, so on failure it stays
					// open for another attempt.
					mOrderDialog.dismiss();
					Toast.makeText(RecruitDetailWebActivity.this, "添加企业介绍成功", Toast.LENGTH_SHORT).show();
				}else{
				Toast.makeText(RecruitDetailWebActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(RecruitDetailWebActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(RecruitDetailWebActivity.this);
			}
		});
	}
	/**
	 * 查看记录
	 */
	private void addRecruitLog() {
		// The log request is sent without a callback, so its outcome is not observed here.
		RequestManager.getInstance(RecruitDetailWebActivity.this).addRecruitLog(mRecruit.getId(), null);
	}
}
