/*
 * Shows a paged list of person-to-person appraisals loaded through
 * RequestManager.getPeopleAppraise, with pull-to-refresh, scroll-to-bottom paging and a retry
 * action. initContent binds an adapter to the shared mAppraises list and starts the first load.
 * onRefresh and onTry reset paging to page 1, onScrollToBottom may move to the next page, and all
 * three call getAppraise. Its callback replaces the list on page 1 or appends to it on later
 * pages. The flags mIsGetting, mIsPullRefresh and mIsSuccess stop overlapping requests and decide
 * whether scrolling fetches a new page or repeats a failed one.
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
import com.aldevik.adapter.PeopleAppraiseAdapter;
import com.aldevik.bean.PeopleAppraise;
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
 * 人对人评价
 *
 *
 */
public class PeopleAppraiseFragment extends BaseFragment implements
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
	 * mPage is 1-based and is sent with each request; mMaxPage holds the server's "pagecount" and
	 * is reset to 1 before every page-1 reload.
	 */
	private int mPage = 1;
	private int mMaxPage = 1;
	private Animation mFootAnimation;
	private boolean mIsPullRefresh = false;
	/**
	 * Set when a request starts and cleared by onResult and onError, so scrolling cannot start a
	 * second request while one is pending.
	 */
	private boolean mIsGetting = false;
	/**
	 * When the last request failed, scrolling asks for the same page again instead of advancing.
	 */
	private boolean mIsSuccess = false;
	/**
	 * %1$s is the colour and %2$s the text, used to colour the total count in the header.
	 */
	private String mFormat = "<font color=%1$s>%2$s</font>";
	private List<PeopleAppraise> mAppraises = new ArrayList<PeopleAppraise>();
	private PeopleAppraiseAdapter mAdapter;
	private int mTotalCount;

	@Override
	protected int getContentView() {
		return R.layout.fragment_people_appraise;
	}

	@Override
	protected void initViews() {
		mLayoutContent = (ContentLayout) findViewById(R.id.peopleappraise_layout_content);
		mLvDisplay = (RefreshListView) findViewById(R.id.peopleappraise_lv_display);
		mHeader = findViewById(R.id.header_layout_root);
		mTvHeaderCount = (TextView) findViewById(R.id.header_tv_count);
		// The footer is inflated once with no parent and is added to or removed from the list as
		// paging state changes.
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

		mAdapter = new PeopleAppraiseAdapter(mContext, mAppraises);
		mLvDisplay.setAdapter(mAdapter);

		getAppraise();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onRefresh() {
		mIsPullRefresh = true;
		// The footer is dropped before a page-1 reload; a successful page 1 adds it back.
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
			// Example: mPage 2, mMaxPage 3, last load succeeded, so page 3 is requested. If page 2
			// had failed, mPage stays 2 and is fetched again. A failed page 1 is not retried here
			// but through onTry.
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

	// 获取人对人评价
	private void getAppraise() {
		// A pull refresh is ended with onRefreshComplete, so the full-area loading view is shown
		// only for a non-pull page-1 load.
		if (!mIsPullRefresh && mPage == 1) {
			mLayoutContent.showLoading();
		}
		mIsGetting = true;
		RequestManager.getInstance(mContext).getPeopleAppraise(mPage,
				new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject response) {
						if (response.optInt("state") == 1) {
							List<PeopleAppraise> appraises = new ArrayList<PeopleAppraise>();
							try {
								// optInt returns 0 instead of throwing for a missing key, so a
								// missing "pagecount" gives mMaxPage 0 and the footer is removed
								// below.
								mTotalCount = response.optInt("recordcount");
								mMaxPage = response.optInt("pagecount");
							} catch (Exception e) {
								mMaxPage = 1;
							}
							JSONArray array = response.optJSONArray("items");
							if (array != null) {
								for (int i = 0; i < array.length(); i++) {
									JSONObject o = array.optJSONObject(i);
									PeopleAppraise appraise = new PeopleAppraise(
											o);
									appraises.add(appraise);
								}
							}

							// Page 1 replaces the old rows, for example after a refresh; later
							// pages append to them.
							if (mPage == 1) {
								mAppraises.clear();
							}
							mAppraises.addAll(appraises);
							if (mPage == 1) {
								mHeader.setVisibility(View.VISIBLE);
								mTvHeaderCount
										.setText(Html
												.fromHtml("共"
														+ String
																.format(mFormat,
																		"#FF6600",
																		mTotalCount)
														+ "条评价信息"));

								// The footer is removed first so it is never attached twice, then
								// added before setAdapter, the order older ListView versions
								// require.
								if (mLvDisplay.getFooterViewsCount() > 0) {
									mLvDisplay.removeFooterView(mFoot);
								}
								mLvDisplay.addFooterView(mFoot);
								mAdapter = new PeopleAppraiseAdapter(mContext,
										mAppraises);
								mLvDisplay.setAdapter(mAdapter);
							} else {
								mAdapter.notifyDataSetChanged();
							}

							// Example: pagecount 3 and mPage 3 means there are no more pages, so
							// the loading footer is taken away.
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
							// The check runs on the merged list, so an empty first page shows the
							// EMPTY state.
							if (EmptyUtil.isEmpty(mAppraises)) {
								mLayoutContent
										.showLoadingError(ContentLayout.Type.EMPTY);
							} else {
								mLayoutContent.showContent();
							}
						} else {
							Toast.makeText(mContext,
									response.optString("msg"),
									Toast.LENGTH_SHORT).show();
							// Any state other than 1 shows the server's "msg" and the error view,
							// even when earlier pages are already listed.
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
						// A failed first page replaces the content with the error view (retry goes
						// through onTry). On later pages the list stays and a toast is shown, and
						// the next scroll requests the same page again.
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
