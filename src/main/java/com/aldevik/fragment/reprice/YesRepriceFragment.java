/*
 * Shows the same paged, pull-to-refresh Reprice list as NoRepriceFragment, but read-only. It
 * passes 1 as RequestManager's first argument, builds RepriceAdapter with false, and has no action
 * buttons. Paging, refresh, retry and show-again handling share the fields mPage, mMaxPage,
 * mIsGetting, mIsPullRefresh and mIsSuccess, and follow the same rules as its sibling, so changes
 * to one usually belong in both.
 */
package com.aldevik.fragment.reprice;

import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.R;
import com.aldevik.adapter.RepriceAdapter;
import com.aldevik.bean.Reprice;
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

public class YesRepriceFragment extends BaseFragment implements View.OnClickListener,
		RefreshListView.OnRefreshListener, HandyListView.OnScrollToBottomListener,
		ContentLayout.OnTryAgainClickListener {

	private ContentLayout mLayoutContent;
	private RefreshListView mLvDisplay;

	private View mHeader;
	private TextView mTvHeaderCount;

	private View mFoot;
	private ImageView mIvFootLoading;
	private Animation mFootAnimation;

	private RepriceAdapter mAdapter;

	private int mPage = 1;
	private int mMaxPage = 1;
	private int mTotalCount;

	private boolean mIsPullRefresh = false;
	private boolean mIsGetting = false;
	private boolean mIsSuccess = false;

	private String mFormat = "<font color=%1$s>%2$s</font>";

	private List<Reprice> mReprices = new ArrayList<Reprice>();

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reloads when shown again, but only if no pull-refresh or fetch is running. An empty list
		// triggers onTry; otherwise the list runs a manual refresh.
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
		return R.layout.fragment_yes_reprice;
	}

	@Override
	protected void initViews() {
		mLayoutContent = (ContentLayout) findViewById(R.id.yesreprice_layout_content);
		mLvDisplay = (RefreshListView) findViewById(R.id.yesreprice_lv_display);

		mHeader = findViewById(R.id.header_layout_root);
		mTvHeaderCount = (TextView) findViewById(R.id.header_tv_count);

		// Inflated without a parent so it can be attached and detached as a footer on demand.
		mFoot = mInflater.inflate(R.layout.include_foot, null);
		mIvFootLoading = (ImageView) mFoot.findViewById(R.id.foot_iv_loading);

	}

	@Override
	protected void setListener() {
		mLayoutContent.setOnTryAgainClickListener(this);
		mLvDisplay.setOnRefreshListener(this);
		mLvDisplay.setOnScrollToBottomListener(this);
	}

	@Override
	protected void initContent() {
		mFootAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading);
		mIvFootLoading.startAnimation(mFootAnimation);
		// The false flag is passed on every adapter this fragment builds, including the one
		// rebuilt on each page-1 load.
		mAdapter = new RepriceAdapter(mContext, mReprices, false);
		mLvDisplay.setAdapter(mAdapter);
		getReprices();
	}

	/**
	 * Required by View.OnClickListener. No view in this fragment registers it, so it has no work
	 * to do.
	 */
	@Override
	public void onClick(View v) {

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
			// Unlike the sibling fragment, any failed fetch is retried here, including page 1.
			// Example: page 1 fails, so mIsSuccess is false and mPage stays 1; the next scroll to
			// the bottom requests page 1 again.
			if (mPage < mMaxPage || !mIsSuccess) {
				if (mIsSuccess) {
					mPage++;
				}
				getReprices();
			}
		}
	}

	@Override
	public void onTry() {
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
		// A pull-to-refresh shows its own header, so the full loading view appears only for a
		// first-page fetch that was not pulled.
		if (!mIsPullRefresh && mPage == 1) {
			mLayoutContent.showLoading();
		}
		mIsGetting = true;
		RequestManager.getInstance(mContext).getReprices(1, mPage,
				new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject response) {
						if (response.optInt("state") == 1) {
							List<Reprice> reprices = new ArrayList<Reprice>();
							JSONObject data = response.optJSONObject("data");
							if (data != null) {
								mTotalCount = data.optInt("total");
								// A missing "page" object makes optInt throw on null; the catch
								// treats the result as a single page.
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
							// Page 1 clears and replaces the shared list; later pages append to
							// it. The adapter reads that same list instance.
							if (mPage == 1) {
								mReprices.clear();
							}
							mReprices.addAll(reprices);
							if (mPage == 1) {
								mHeader.setVisibility(View.VISIBLE);
								mTvHeaderCount.setText(Html.fromHtml("共"
										+ String.format(mFormat, "#FF6600",
												mTotalCount) + "条改价信息"));
								// Removing before adding keeps at most one footer attached after
								// repeated reloads.
								if (mLvDisplay.getFooterViewsCount() > 0) {
									mLvDisplay.removeFooterView(mFoot);
								}
								mLvDisplay.addFooterView(mFoot);
								mAdapter = new RepriceAdapter(mContext,
										mReprices, false);
								mLvDisplay.setAdapter(mAdapter);
							} else {
								mAdapter.notifyDataSetChanged();
							}
							// Once the last reported page is loaded the footer is detached.
							// Example: pagecount 2 keeps it after page 1 and removes it after page
							// 2.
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
							if (EmptyUtil.isEmpty(mReprices)) {
								mLayoutContent
										.showLoadingError(ContentLayout.Type.EMPTY);
							} else {
								mLayoutContent.showContent();
							}
						} else {
							// A non-1 state shows the server's msg and the ERROR state but does
							// not touch mIsSuccess.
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
						ReLogin.reLogin(mContext);
					}

					@Override
					public void onError() {
						// A failed first page replaces the content with the ERROR state. Later
						// pages keep the existing rows and show a network-error toast. mIsSuccess
						// is cleared so the next scroll retries the same page.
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

}
