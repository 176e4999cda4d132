/*
 * Shows a paged, pull-to-refresh list of Reprice records and lets the user send the selected ones
 * back with an agree or reject value. BaseFragment's hooks run first: they inflate the views, wire
 * the listeners and start the first fetch. After that, refresh, retry, scrolling to the bottom and
 * being shown again all lead into getReprices, which asks RequestManager with 0 as the first
 * argument. The fields mPage, mMaxPage, mIsGetting, mIsPullRefresh and mIsSuccess are shared by
 * all of these entry points. They decide whether a fetch replaces the list (page 1) or appends to
 * it, and keep the show and scroll handlers from starting a second request while one is running.
 */
package com.aldevik.fragment.reprice;

import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.R;
import com.aldevik.activity.RepriceActivity;
import com.aldevik.adapter.RepriceAdapter;
import com.aldevik.bean.Reprice;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.ContentLayout;
import com.aldevik.view.HandyListView;
import com.aldevik.view.RefreshListView;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoRepriceFragment extends BaseFragment implements
		View.OnClickListener, RefreshListView.OnRefreshListener,
		HandyListView.OnScrollToBottomListener, ContentLayout.OnTryAgainClickListener {

	private ContentLayout mLayoutContent;
	private RefreshListView mLvDisplay;
	private Button mBtnYes;
	private Button mBtnNo;

	private View mHeader;
	private TextView mTvHeaderCount;

	/**
	 * Footer with a spinning loading image. It is attached after page 1 loads and detached once
	 * the last page is reached or the list is reset. Every removal is guarded by
	 * getFooterViewsCount.
	 */
	private View mFoot;
	private ImageView mIvFootLoading;
	private Animation mFootAnimation;

	private RepriceAdapter mAdapter;

	/**
	 * mPage is the page last requested and mMaxPage the page count last read from the server.
	 * Refresh and retry reset both to 1.
	 */
	private int mPage = 1;
	private int mMaxPage = 1;
	private int mTotalCount;

	/**
	 * mIsPullRefresh marks a fetch started by pull-to-refresh, which must end with
	 * onRefreshComplete. mIsGetting is true while a request is in flight. mIsSuccess is set true
	 * by a state-1 result and false by onError.
	 */
	private boolean mIsPullRefresh = false;
	private boolean mIsGetting = false;
	private boolean mIsSuccess = false;

	/**
	 * The first format argument is the colour and the second is the text shown in that colour.
	 */
	private String mFormat = "<font color=%1$s>%2$s</font>";

	private List<Reprice> mReprices = new ArrayList<Reprice>();

	private LoadingDialog mLoadingDialog;

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Acts only when the fragment becomes visible and no fetch is running. An empty list gets
		// a full reload with the loading view; otherwise the list is asked to run a manual
		// refresh.
		if (!hidden && !mIsPullRefresh && !mIsGetting) {
			if (EmptyUtil.isEmpty(mReprices)) {
				onTry();
			} else {
				mLvDisplay.onManualRefresh();
			}
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.fragment_no_reprice;
	}

	@Override
	protected void initViews() {
		mLayoutContent = (ContentLayout) findViewById(R.id.noreprice_layout_content);
		mLvDisplay = (RefreshListView) findViewById(R.id.noreprice_lv_display);
		mBtnYes = (Button) findViewById(R.id.noreprice_btn_yes);
		mBtnNo = (Button) findViewById(R.id.noreprice_btn_no);

		mHeader = findViewById(R.id.header_layout_root);
		mTvHeaderCount = (TextView) findViewById(R.id.header_tv_count);

		// Inflated without a parent so it can be added to and removed from the list as a footer
		// later.
		mFoot = mInflater.inflate(R.layout.include_foot, null);
		mIvFootLoading = (ImageView) mFoot.findViewById(R.id.foot_iv_loading);

	}

	@Override
	protected void setListener() {
		mLayoutContent.setOnTryAgainClickListener(this);
		mLvDisplay.setOnRefreshListener(this);
		mLvDisplay.setOnScrollToBottomListener(this);
		mBtnYes.setOnClickListener(this);
		mBtnNo.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(mContext);
		mFootAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading);
		mIvFootLoading.startAnimation(mFootAnimation);
		// The third argument is true here; the read-only list fragment passes false.
		mAdapter = new RepriceAdapter(mContext, mReprices, true);
		mLvDisplay.setAdapter(mAdapter);
		getReprices();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.noreprice_btn_yes:
			// The Yes button sends isAgree 1 and the No button sends 2.
			reprice(1);
			break;

		case R.id.noreprice_btn_no:
			reprice(2);
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		mIsPullRefresh = true;
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}
		mPage = 1;
		mMaxPage = 1;
		getReprices();
	}

	@Override
	public void onScrollToBottom() {
		if (!mIsPullRefresh && !mIsGetting) {
			// Loads the next page if one remains, or retries a failed later page. Example:
			// mMaxPage 3, mPage 2, last fetch failed, so mIsSuccess is false. Page 2 is requested
			// again without incrementing. A failed page 1 is not retried here (mPage > 1 is
			// required); the try-again view handles it.
			if (mPage < mMaxPage || (!mIsSuccess && mPage > 1)) {
				if (mIsSuccess) {
					mPage++;
				}
				getReprices();
			}
		}
	}

	@Override
	public void onTry() {
		// Same reset as onRefresh, but mIsPullRefresh stays false, so getReprices shows the full
		// loading view instead of the pull header.
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}
		mPage = 1;
		mMaxPage = 1;
		getReprices();

	}

	public void refresh() {
		if (EmptyUtil.isEmpty(mReprices)) {
			onTry();
		} else {
			mLvDisplay.onManualRefresh();
		}
	}

	private void getReprices() {
		// Pull-to-refresh has its own indicator, so the content loading view is shown only for a
		// first-page fetch that was not pulled.
		if (!mIsPullRefresh && mPage == 1) {
			mLayoutContent.showLoading();
		}
		mIsGetting = true;
		RequestManager.getInstance(mContext).getReprices(0, mPage,
				new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject response) {
						if (response.optInt("state") == 1) {
							List<Reprice> reprices = new ArrayList<Reprice>();
							JSONObject data = response.optJSONObject("data");
							if (data != null) {
								mTotalCount = data.optInt("total");
								// If "page" is absent, optJSONObject returns null and optInt
								// throws. The catch then falls back to a single page.
								try {
									mMaxPage = data.optJSONObject("page").optInt(
											"pagecount");
								} catch (Exception ex) {
									mMaxPage = 1;
								}
								JSONArray array = data.optJSONArray("items");
								if (array != null) {
									for (int i = 0; i < array.length(); i++) {
										JSONObject o = array.optJSONObject(i);
										Reprice reprice = new Reprice(o);
										reprices.add(reprice);
									}
								}
							}
							// Page 1 replaces the list and later pages append to it. The same list
							// instance is shared with the adapter, so clear and addAll change what
							// the adapter shows.
							if (mPage == 1) {
								mReprices.clear();
							}
							mReprices.addAll(reprices);
							if (mPage == 1) {
								mHeader.setVisibility(View.VISIBLE);
								mTvHeaderCount.setText(Html.fromHtml("共"
										+ String.format(mFormat, "#FF6600",
												mTotalCount) + "条改价信息"));
								// The footer is removed before it is added, so a reload never
								// leaves two copies attached.
								if (mLvDisplay.getFooterViewsCount() > 0) {
									mLvDisplay.removeFooterView(mFoot);
								}
								mLvDisplay.addFooterView(mFoot);
								// On page 1 a new adapter is built over the same list and set
								// again. Later pages only notify the existing adapter.
								mAdapter = new RepriceAdapter(mContext,
										mReprices, true);
								mLvDisplay.setAdapter(mAdapter);
							} else {
								mAdapter.notifyDataSetChanged();
							}
							// At or past the last page the footer is dropped. Example: pagecount 1
							// removes it right after the page-1 load that just added it.
							if (mPage >= mMaxPage) {
								if (mLvDisplay.getFooterViewsCount() > 0) {
									mLvDisplay.removeFooterView(mFoot);
								}
							}
							mIsSuccess = true;
							mIsGetting = false;
							if (mIsPullRefresh) {
								mIsPullRefresh = false;
								mLvDisplay.onRefreshComplete();
							}
							// A successful but empty result shows the EMPTY state rather than an
							// empty list.
							if (EmptyUtil.isEmpty(mReprices)) {
								mLayoutContent
										.showLoadingError(ContentLayout.Type.EMPTY);
							} else {
								mLayoutContent.showContent();
							}
						} else {
							// A non-1 state shows the server's msg and the ERROR state. mIsSuccess
							// is left unchanged, so onScrollToBottom's retry branch depends on the
							// previous outcome.
							Toast.makeText(mContext, response.optString("msg"),
									Toast.LENGTH_SHORT).show();
							mLayoutContent.showLoadingError(ContentLayout.Type.ERROR);
							mIsGetting = false;
							if (mIsPullRefresh) {
								mIsPullRefresh = false;
								mLvDisplay.onRefreshComplete();
							}
						}

					}

					@Override
					public void onReLogin() {
						mIsGetting = false;
						if (mIsPullRefresh) {
							mIsPullRefresh = false;
							mLvDisplay.onRefreshComplete();
						}
						ReLogin.reLogin(mContext);
					}

					@Override
					public void onError() {
						// A first-page failure replaces the content with the ERROR state. A
						// later-page failure keeps the loaded rows and only shows a toast.
						if (mPage == 1) {
							mLayoutContent.showLoadingError(ContentLayout.Type.ERROR);
						} else {
							Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT)
									.show();
						}
						mIsSuccess = false;
						mIsGetting = false;
						if (mIsPullRefresh) {
							mIsPullRefresh = false;
							mLvDisplay.onRefreshComplete();
						}
					}
				});
	}

	private void reprice(int isAgree) {
		// Without a selection no request is sent; the user only sees a toast asking them to choose
		// items.
		if (!EmptyUtil.isEmpty(mAdapter.getSelectedReplaces())) {
			StringBuffer buffer = new StringBuffer();
			for (int id : mAdapter.getSelectedReplaces().keySet()) {
				buffer.append(id).append(",");
			}
			// Each id is followed by a comma, so the last one is trimmed. Example: keys 3 and 7
			// give "3,7," and then "3,7". The order follows the key set's iteration order.
			if (buffer.lastIndexOf(",") != -1
					&& (buffer.lastIndexOf(",") == buffer.length() - 1)) {
				buffer.deleteCharAt(buffer.length() - 1);
			}
			mLoadingDialog.show();
			RequestManager.getInstance(mContext).reprice(buffer.toString(),
					isAgree, new RequestCallBack<JSONObject>() {

						@Override
						public void onResult(JSONObject response) {
							mLoadingDialog.dismiss();
							if (response.optInt("state") == 1) {
								Toast.makeText(mContext,
										response.optString("msg"),
										Toast.LENGTH_SHORT).show();
								// After a successful reprice the list is reloaded the same way as
								// in onHiddenChanged.
								if (EmptyUtil.isEmpty(mReprices)) {
									onTry();
								} else {
									mLvDisplay.onManualRefresh();
								}
							} else if (response.optInt("state") == -5) {
								// State -5 shows a dialog saying the request was rejected for lack
								// of funds. Its confirm action dismisses the dialog and calls the
								// hosting RepriceActivity's intentToYes, so mActivity must be a
								// RepriceActivity.
								CustomDialog dialog = new CustomDialog(
										mContext);
								dialog.setDismissButton(CustomDialog.Type.LEFT);
								dialog.init("重要", "招聘方的资金账户不足以支付此次改价申请的金额,系统已拒绝本次改价申请!", "", "确定",
										new CustomDialog.OnCustomDialogClickListener() {

											@Override
											public void onClick(
													CustomDialog dialog,
													CustomDialog.Type type) {
												dialog.dismiss();
												((RepriceActivity) mActivity)
														.intentToYes();
											}
										}).show();
							} else {
								Toast.makeText(mContext,
										response.optString("msg"),
										Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onReLogin() {
							mLoadingDialog.dismiss();
							ReLogin.reLogin(mContext);
						}

						@Override
						public void onError() {
							mLoadingDialog.dismiss();
							Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT)
									.show();
						}
					});
		} else {
			Toast.makeText(mContext, "小主,您还没有选择改价项呢", Toast.LENGTH_SHORT)
					.show();
		}

	}
}
