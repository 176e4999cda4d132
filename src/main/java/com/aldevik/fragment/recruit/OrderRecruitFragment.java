/*
 * Loads orders page by page through RequestManager and shows them as Recruit items in a
 * pull-to-refresh list with a loading footer. Every load path ends in getOrders: the first content
 * load, pull-to-refresh, the try-again button, scrolling to the bottom, and the fragment becoming
 * visible again. Its callback either replaces the list (page 1) or appends to it (later pages).
 * The flags mIsGetting and mIsPullRefresh stop a second request from starting while one is
 * running, and mIsSuccess decides whether the next scroll moves to a new page or retries the
 * current one.
 */
package com.aldevik.fragment.recruit;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.R;
import com.aldevik.adapter.RecruitAdapter;
import com.aldevik.bean.Recruit;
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

public class OrderRecruitFragment extends BaseFragment implements RefreshListView.OnRefreshListener, HandyListView.OnScrollToBottomListener, ContentLayout.OnTryAgainClickListener {

	private ContentLayout mLayoutContent;

	private RefreshListView mLvDisplay;
	private RecruitAdapter mAdapter;
	private List<Recruit> mRecruits;

	private View mFoot;
	private ImageView mIvFootLoading;
	private Animation mFootAnimation;

	/**
	 * The page being requested, starting at 1; it only moves forward after a successful load.
	 */
	private int mPage = 1;
	/**
	 * Page count from the last successful response; it is reset to 1 whenever loading restarts
	 * from page 1.
	 */
	private int mMaxPage = 1;
	private boolean mIsPullRefresh = false;
	private boolean mIsGetting = false;
	/**
	 * Whether the latest request succeeded; a failure keeps mPage on the same page so that it can
	 * be retried.
	 */
	private boolean mIsSuccess = false;

	public OrderRecruitFragment() {
		super();
		mRecruits = new ArrayList<Recruit>();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// Reloads whenever the fragment is shown again.
			refresh();
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.fragment_order_recruit;
	}

	@Override
	protected void initViews() {
		mLayoutContent = (ContentLayout) findViewById(R.id.orderrecruit_layout_content);

		mLvDisplay = (RefreshListView) findViewById(R.id.orderrecruit_lv_display);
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

		mAdapter = new RecruitAdapter(mContext, mRecruits, false, false);
		mLvDisplay.setAdapter(mAdapter);

		getOrders();
	}

	@Override
	public void onRefresh() {
		mIsPullRefresh = true;

		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}

		mPage = 1;
		mMaxPage = 1;

		getOrders();
	}

	@Override
	public void onScrollToBottom() {
		// Example: on page 2 of 3 after a success, the page becomes 3. If loading page 2 failed,
		// mIsSuccess is false, so page 2 is requested again without advancing.
		if (!mIsPullRefresh && !mIsGetting && (mPage < mMaxPage || (!mIsSuccess && mPage > 1))) {
			if (mIsSuccess) {
				mPage++;
			}
			getOrders();
		}
	}

	@Override
	public void onTry() {
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}

		mPage = 1;
		mMaxPage = 1;

		getOrders();
	}

	public void refresh() {
		if (!mIsPullRefresh && !mIsGetting) {
			// With nothing listed, this restarts through the full-screen loading path; otherwise
			// it uses the list's own refresh.
			if (EmptyUtil.isEmpty(mRecruits)) {
				onTry();
			} else {
				mLvDisplay.onManualRefresh();
			}
		}
	}

	private void getOrders() {
		// The full-screen loader only covers a first-page load that was not started by a pull, so
		// the pull header stays visible.
		if (!mIsPullRefresh && mPage == 1) {
			mLayoutContent.showLoading();
		}

		mIsGetting = true;

		RequestManager.getInstance(mContext).getOrders(mPage, new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject response) {
				if (response.optInt("state") == 1) {// 请求成功
					List<Recruit> recruits = new ArrayList<Recruit>();

					JSONObject data = response.optJSONObject("data");
					if (data != null) {
						try {
							// A missing "page" object makes optJSONObject return null, and the
							// resulting exception falls back to a single page.
							mMaxPage = data.optJSONObject("page").optInt("pagecount");
						} catch (Exception e) {
							mMaxPage = 1;
						}

						JSONArray array = data.optJSONArray("items");
						if (array != null) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject o = array.optJSONObject(i);
								Recruit recruit = new Recruit(o);
								recruits.add(recruit);
							}
						}
					}

					// Page 1 replaces the old items, while later pages are appended.
					if (mPage == 1) {
						mRecruits.clear();
					}
					mRecruits.addAll(recruits);
					if (mPage == 1) {
						// The footer is removed before it is added again, so the list never holds
						// two footers. The adapter is set after the footer is added.
						if (mLvDisplay.getFooterViewsCount() > 0) {
							mLvDisplay.removeFooterView(mFoot);
						}
						mLvDisplay.addFooterView(mFoot);
						mAdapter = new RecruitAdapter(mContext, mRecruits, false, false);
						mLvDisplay.setAdapter(mAdapter);
					} else {
						mAdapter.notifyDataSetChanged();
					}

					// No footer is kept once the last page is loaded, e.g. page 3 of a pagecount
					// of 3.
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
					// An empty result shows the empty state instead of an empty list.
					if (EmptyUtil.isEmpty(mRecruits)) {
						mLayoutContent.showLoadingError(ContentLayout.Type.EMPTY);
					} else {
						mLayoutContent.showContent();
					}
				} else {// 请求成功,但出现错误提示
					Toast.makeText(mContext, response.optString("msg"), Toast.LENGTH_SHORT).show();
					mLayoutContent.showLoadingError(ContentLayout.Type.ERROR);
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
				mIsSuccess = false;
				mIsGetting = false;
				if (mIsPullRefresh) {
					mIsPullRefresh = false;
					mLvDisplay.onRefreshComplete();
				}
			}

			@Override
			public void onError() {
				// A first-page failure replaces the content with the error view, but a later page
				// only shows a toast and keeps the items already loaded.
				if (mPage == 1) {
					mLayoutContent.showLoadingError(ContentLayout.Type.ERROR);
				} else {
					Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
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
