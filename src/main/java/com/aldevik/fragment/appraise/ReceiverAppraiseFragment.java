/*
 * Lists the receiving party's appraisals one page at a time, fetched through
 * RequestManager.getReceiverAppraise and shown with AppraiseAdapter over the shared mAppraises
 * list. The first load starts in initContent. Pull-to-refresh and the retry action reset to page
 * 1, and reaching the list bottom may request the next page. All paths go through getAppraise,
 * whose callback rebuilds header, footer and adapter for page 1 and only notifies the adapter for
 * later pages. mIsGetting, mIsPullRefresh and mIsSuccess together keep requests from overlapping
 * and decide whether a failed page is repeated.
 */
package com.aldevik.fragment.appraise;

import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.R;
import com.aldevik.adapter.AppraiseAdapter;
import com.aldevik.bean.Appraise;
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

/**
 * 收货方评价
 *
 *
 */
public class ReceiverAppraiseFragment extends BaseFragment implements
		View.OnClickListener, RefreshListView.OnRefreshListener,
		HandyListView.OnScrollToBottomListener,
		ContentLayout.OnTryAgainClickListener {

	private ContentLayout mLayoutContent;
	private RefreshListView mLvDisplay;
	private View mHeader;
	private TextView mTvHeaderCount;
	private View mFoot;
	private ImageView mIvFootLoading;

	/**
	 * Current 1-based page and the server-reported page count; both return to 1 when a reload from
	 * the start begins.
	 */
	private int mPage = 1;
	private int mMaxPage = 1;
	private Animation mFootAnimation;
	private boolean mIsPullRefresh = false;
	/**
	 * True while a request is pending; scroll-to-bottom does nothing until a callback clears it.
	 */
	private boolean mIsGetting = false;
	/**
	 * A false value makes the next scroll-to-bottom request the current page again rather than the
	 * next one.
	 */
	private boolean mIsSuccess = false;
	/**
	 * Takes a colour and a value, and colours the total count in the header text.
	 */
	private String mFormat = "<font color=%1$s>%2$s</font>";
	private List<Appraise> mAppraises = new ArrayList<Appraise>();
	private AppraiseAdapter mAdapter;
	private int mTotalCount;

	@Override
	protected int getContentView() {
		return R.layout.fragment_receiver_appraise;
	}

	@Override
	protected void initViews() {
		mLayoutContent = (ContentLayout) findViewById(R.id.receiverappraise_layout_content);
		mLvDisplay = (RefreshListView) findViewById(R.id.receiverappraise_lv_display);
		mHeader = findViewById(R.id.header_layout_root);
		mTvHeaderCount = (TextView) findViewById(R.id.header_tv_count);
		// Inflated once without a parent so the same footer view can be attached and detached
		// repeatedly.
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
		// The loading animation is started once and keeps running on the footer image while it is
		// attached.
		mFootAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading);
		mIvFootLoading.startAnimation(mFootAnimation);

		mAdapter = new AppraiseAdapter(mContext, mAppraises, true);
		mLvDisplay.setAdapter(mAdapter);

		getAppraise();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onRefresh() {
		mIsPullRefresh = true;
		// The footer is detached during a page-1 reload and reattached only when page 1 succeeds.
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}
		mPage = 1;
		mMaxPage = 1;

		getAppraise();
	}

	@Override
	public void onScrollToBottom() {
		if (!mIsPullRefresh && !mIsGetting) {
			// Example: after a failed page 3, mPage is still 3 and mIsSuccess is false, so page 3
			// is requested again. After success with mPage 3 and mMaxPage 3, nothing is requested.
			if (mPage < mMaxPage || (!mIsSuccess && mPage > 1)) {
				if (mIsSuccess) {
					mPage++;
				}
				getAppraise();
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

		getAppraise();
	}

	private void getAppraise() {
		// The full-area loading view is skipped during a pull refresh, which finishes through
		// onRefreshComplete instead.
		if (!mIsPullRefresh && mPage == 1) {
			mLayoutContent.showLoading();
		}
		mIsGetting = true;
		RequestManager.getInstance(mContext).getReceiverAppraise(mPage,
				new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject response) {
						if (response.optInt("state") == 1) {
							List<Appraise> appraises = new ArrayList<Appraise>();
							try {
								// Missing keys make optInt return 0; a page count of 0 makes mPage
								// >= mMaxPage true, so the footer is removed.
								mTotalCount = response.optInt("recordcount");
								mMaxPage = response.optInt("pagecount");
							} catch (Exception e) {
								mMaxPage = 1;
							}
							JSONArray array = response.optJSONArray("items");
							if (array != null) {
								for (int i = 0; i < array.length(); i++) {
									JSONObject o = array.optJSONObject(i);
									Appraise appraise = new Appraise(o);
									appraises.add(appraise);
								}
							}

							// Only page 1 clears earlier rows, so later pages accumulate below
							// them.
							if (mPage == 1) {
								mAppraises.clear();
							}
							mAppraises.addAll(appraises);
							if (mPage == 1) {
									mHeader.setVisibility(View.VISIBLE);
									mTvHeaderCount
											.setText(Html
													.fromHtml("共"
															+ String.format(
																	mFormat,
																	"#FF6600",
																	mTotalCount)
															+ "条评价信息"));
    							// The footer is removed before it is added so it is attached only
    							// once, and it is added before the new adapter is set.
    							if (mLvDisplay.getFooterViewsCount() > 0) {
    								mLvDisplay.removeFooterView(mFoot);
    							}
    							mLvDisplay.addFooterView(mFoot);
								mAdapter = new AppraiseAdapter(mContext,
										mAppraises, true);
								mLvDisplay.setAdapter(mAdapter);
							} else {
								mAdapter.notifyDataSetChanged();
							}

							// On the last page the footer is detached, so no loading row remains
							// at the end.
							if (mPage >= mMaxPage
									&& mLvDisplay.getFooterViewsCount() > 0) {
								mLvDisplay.removeFooterView(mFoot);
							}
							mIsSuccess = true;
							mIsGetting = false;

							if (mIsPullRefresh) {
								mIsPullRefresh = false;
								mLvDisplay.onRefreshComplete();
							}
							// The EMPTY state depends on the whole accumulated list, not just this
							// page.
							if (EmptyUtil.isEmpty(mAppraises)) {
								mLayoutContent
										.showLoadingError(ContentLayout.Type.EMPTY);
							} else {
								mLayoutContent.showContent();
							}
						} else {
							Toast.makeText(mContext, response.optString("msg"),
									Toast.LENGTH_SHORT).show();
							// A non-1 state toasts the server message and switches to the error
							// view whatever page was requested.
							mLayoutContent
									.showLoadingError(ContentLayout.Type.ERROR);
							mIsSuccess = false;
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
						// Page-1 failures show the error view with its retry action; failures on
						// later pages keep the rows and only toast, leaving mPage unchanged for
						// the next scroll.
						if (mPage == 1) {
							mLayoutContent
									.showLoadingError(ContentLayout.Type.ERROR);
						} else {
							Toast.makeText(mContext, "网络错误",
									Toast.LENGTH_SHORT).show();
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
