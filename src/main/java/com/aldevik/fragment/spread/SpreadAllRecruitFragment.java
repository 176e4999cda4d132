/*
 * Shows a pull-to-refresh list of Recruit entries, fetched one page at a time through
 * RequestManager.getRecruits. A loading footer stays at the bottom while more pages remain. The
 * refresh, scroll-to-bottom and try-again callbacks each reset or advance mPage and then call
 * getRecruits, whose callback parses the JSON, fills the shared mRecruits list and switches the
 * content layout. mIsGetting blocks overlapping requests, mIsSuccess decides whether a scroll
 * advances the page or retries it, and mIsPullRefresh suppresses the full-screen loader and ends
 * the refresh header. initContent relies on the footer views that initViews creates.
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

public class SpreadAllRecruitFragment extends BaseFragment implements
		RefreshListView.OnRefreshListener, HandyListView.OnScrollToBottomListener,
		ContentLayout.OnTryAgainClickListener {
	private ContentLayout mLayoutContent;
	private RefreshListView mLvDisplay;

	private Animation mFootAnimation;

	private boolean mIsGetting = false;
	/**
	 * False after a failed request, so the next scroll asks for the same page again instead of
	 * skipping it.
	 */
	private boolean mIsSuccess = false;
	private boolean mIsPullRefresh = false;

	/**
	 * 1-based page to request; each successful response replaces mMaxPage with the server's
	 * pagecount.
	 */
	private int mPage = 1;
	private int mMaxPage = 1;
	private RecruitAdapter mAdapter;
	private List<Recruit> mRecruits = new ArrayList<Recruit>();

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

		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}

		mPage = 1;
		mMaxPage = 1;
		getRecruits();
	}

	@Override
	public void onScrollToBottom() {
		// Loads more only when no refresh or request is running and either pages remain or the
		// last attempt failed. Example: mPage 2, mMaxPage 3 after a success requests page 3; if
		// that fails, mPage stays 3 and the next scroll retries it.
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
	 * 分页获得发布招聘
	 */
	private void getRecruits() {
		// The full-screen loader appears only for a first-page load that is not a pull refresh.
		if (!mIsPullRefresh && mPage == 1) {
			mLayoutContent.showLoading();
		}
		mIsGetting = true;

		RequestManager.getInstance(mContext).getRecruits(-1, "", "", "", 0, "",
				mPage, new RequestCallBack<JSONObject>() {
					@Override
					public void onResult(JSONObject response) {
						if (response.optInt("state") == 1) {
							List<Recruit> recruits = new ArrayList<Recruit>();

							JSONObject data = response.optJSONObject("data");
							if (data != null) {
								try {
									// optJSONObject returns null when "page" is absent; the
									// resulting NullPointerException is caught, and the list is
									// treated as a single page.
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

							if (mPage == 1) {
								mRecruits.clear();
							}

							mRecruits.addAll(recruits);

							if (mPage == 1) {
								if (mLvDisplay.getFooterViewsCount() > 0) {
									mLvDisplay.removeFooterView(mFoot);
								}

								// Removing the footer first keeps only one attached, and a new
								// adapter is set so the cleared list shows from the top.
								mLvDisplay.addFooterView(mFoot);
								mAdapter = new RecruitAdapter(mContext,
										mRecruits, true, true);
								mLvDisplay.setAdapter(mAdapter);
							} else {
								mAdapter.notifyDataSetChanged();
							}

							// On the last page the footer is dropped, so with pagecount 1 it is
							// added above and removed at once.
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
						// A failed first page replaces the screen with the error layout, while a
						// failed later page only shows a toast and keeps the loaded rows visible.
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
