/*
 * Lists the user's collected Recruit entries page by page through
 * RequestManager.getRecruitCollects, with pull-to-refresh and a loading footer that shows while
 * more pages exist. onRefresh and onTry restart at page 1 and onScrollToBottom advances or retries
 * a page, and each of them ends in getRecruits. The request callback merges results into mRecruits
 * and picks the content, empty or error state. The flags mIsGetting, mIsSuccess and mIsPullRefresh
 * carry request status between these callbacks, so at most one scroll-triggered request runs at a
 * time.
 */
package com.aldevik.fragment.spread;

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

public class SpreadCollectRecruitFragment extends BaseFragment implements
		RefreshListView.OnRefreshListener, HandyListView.OnScrollToBottomListener,
		ContentLayout.OnTryAgainClickListener {
	private ContentLayout mLayoutContent;
	private RefreshListView mLvDisplay;

	private Animation mFootAnimation;

	/**
	 * True from the moment a request starts until any of its callbacks finishes, which keeps
	 * scroll loading from stacking requests.
	 */
	private boolean mIsGetting = false;
	private boolean mIsSuccess = false;
	private boolean mIsPullRefresh = false;

	private int mPage = 1;
	private int mMaxPage = 1;
	private RecruitAdapter mAdapter;
	private List<Recruit> mRecruits = new ArrayList<Recruit>();

	/**
	 * Footer view with the spinning image; it is attached only while pages after mPage remain.
	 */
	private View mFoot;
	private ImageView mIvFootLoading;

	@Override
	protected int getContentView() {
		return R.layout.fragment_spread;
	}

	@Override
	protected void initViews() {
		mLayoutContent = (ContentLayout) findViewById(R.id.spread_layout_content);
		mLvDisplay = (RefreshListView) findViewById(R.id.spread_lv_display);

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

		mAdapter = new RecruitAdapter(mContext, mRecruits, true, true);
		mLvDisplay.setAdapter(mAdapter);

		getRecruits();
	}

	@Override
	public void onRefresh() {
		mIsPullRefresh = true;

		// The footer is detached before the reload; a successful page-1 response attaches it
		// again.
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}

		mPage = 1;
		mMaxPage = 1;
		getRecruits();
	}

	@Override
	public void onScrollToBottom() {
		// A successful last call means the next page is fetched, and a failed one means the same
		// page is fetched again. Example: mPage 1, mMaxPage 4 after success moves to page 2, and
		// once mPage reaches 4 further scrolls do nothing.
		if (!mIsPullRefresh && !mIsGetting && (mPage < mMaxPage || !mIsSuccess)) {
			if (mIsSuccess) {
				mPage++;
			}
			getRecruits();
		}
	}

	@Override
	public void onTry() {
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}

		mPage = 1;
		mMaxPage = 1;
		getRecruits();
	}

	public RecruitAdapter getAdapter() {
		return mAdapter;
	}

	/**
	 * 分页获得收藏的招聘信息
	 */
	private void getRecruits() {
		if (!mIsPullRefresh && mPage == 1) {
			mLayoutContent.showLoading();
		}
		mIsGetting = true;

		RequestManager.getInstance(mContext).getRecruitCollects("", mPage,
				new RequestCallBack<JSONObject>() {
					@Override
					public void onResult(JSONObject response) {
						if (response.optInt("state") == 1) {
							List<Recruit> recruits = new ArrayList<Recruit>();

							JSONObject data = response.optJSONObject("data");
							if (data != null) {
								try {
									// A missing "page" object makes optJSONObject return null, and
									// the caught exception falls back to one page.
									mMaxPage = data.optJSONObject("page")
											.optInt("pagecount");
								} catch (Exception e) {
									mMaxPage = 1;
								}

								JSONArray array = data.optJSONArray("items");
								if (array != null) {
									Recruit recruit = null;
									JSONObject obj = null;

									for (int i = 0; i < array.length(); i++) {
										obj = array.optJSONObject(i);
										recruit = new Recruit(obj);

										recruits.add(recruit);
									}
								}
							}

							// Page 1 replaces the collected list, while later pages append to it.
							if (mPage == 1) {
								mRecruits.clear();
							}

							mRecruits.addAll(recruits);

							if (mPage == 1) {
								if (mLvDisplay.getFooterViewsCount() > 0) {
									mLvDisplay.removeFooterView(mFoot);
								}

								mLvDisplay.addFooterView(mFoot);
								mAdapter = new RecruitAdapter(mContext,
										mRecruits, true, true);
								mLvDisplay.setAdapter(mAdapter);
							} else {
								mAdapter.notifyDataSetChanged();
							}

							// Once mPage reaches pagecount no more pages exist, so the loading
							// footer is removed.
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

							// A successful but empty result shows the EMPTY state instead of a
							// blank list.
							if (EmptyUtil.isEmpty(mRecruits)) {
								mLayoutContent
										.showLoadingError(ContentLayout.Type.EMPTY);
							} else {
								mLayoutContent.showContent();
							}
						} else {
							Toast.makeText(mContext,
									response.optString("msg"),
									Toast.LENGTH_SHORT).show();
							
							// A non-1 state shows the error layout for any page, after toasting
							// the server's msg.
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
					}

					@Override
					public void onError() {
						// Only a first-page failure hides the list behind the error layout, and
						// later pages just show a toast.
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
