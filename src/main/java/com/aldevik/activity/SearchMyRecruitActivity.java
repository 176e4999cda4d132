/*
 * Shows a paged list of the user's recruitment posts that match the keyword passed in the "key"
 * extra, fetched one page at a time through RequestManager. initContent binds an adapter over
 * mRecruits and requests page 1. Pull-to-refresh, the try-again button and a RESULT_OK from any
 * child screen reset to page 1, while scrolling to the bottom requests the next page. The flags
 * mIsPullRefresh, mIsGetting and mIsSuccess are shared between these triggers and the request
 * callbacks. They stop loads from overlapping and decide whether a bottom scroll moves on to the
 * next page or retries the current one.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.R;
import com.aldevik.adapter.MyRecruitAdapter;
import com.aldevik.bean.MyRecruit;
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

public class SearchMyRecruitActivity extends BaseActivity implements View.OnClickListener,
		RefreshListView.OnRefreshListener, HandyListView.OnScrollToBottomListener,
		ContentLayout.OnTryAgainClickListener {
	private ImageView mIvBack;
	private ContentLayout mLayoutContent;
	private RefreshListView mLvDisplay;

	private MyRecruitAdapter mAdapter;// 数据

	private View mFoot;// 底部视图
	private ImageView mIvFootLoading;
	private Animation mFootAnimation;

	/**
	 * Paging is 1-based, and mMaxPage is replaced by the server's "pagecount" on every successful
	 * response.
	 */
	private int mPage = 1;// 页码
	private int mMaxPage = 1;// 最大页数

	private boolean mIsPullRefresh = false;// 是否为刷新
	private boolean mIsGetting = false;// 是否正在请求
	/**
	 * Set by every response callback; onScrollToBottom reads it to choose between moving to the
	 * next page and retrying the same page.
	 */
	private boolean mIsSuccess = false;// 是否成功

	private String mKey = "";// 搜索关键字

	private List<MyRecruit> mRecruits = new ArrayList<MyRecruit>();// 数据集

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Switches on resultCode rather than requestCode, so a RESULT_OK from any started activity
		// triggers a list refresh.
		switch (resultCode) {
		case RESULT_OK:
			mLvDisplay.onManualRefresh();
			break;
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_search_my_recruit;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.search_my_recruit_iv_back);
		mLayoutContent = (ContentLayout) findViewById(R.id.search_my_recruit_layout_content);
		mLvDisplay = (RefreshListView) findViewById(R.id.search_my_recruit_lv_display);

		mFoot = mInflater.inflate(R.layout.include_foot, null);
		mIvFootLoading = (ImageView) mFoot.findViewById(R.id.foot_iv_loading);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mLayoutContent.setOnTryAgainClickListener(this);
		mLvDisplay.setOnRefreshListener(this);
		mLvDisplay.setOnScrollToBottomListener(this);
	}

	@Override
	protected void initContent() {
		mFootAnimation = AnimationUtils.loadAnimation(this, R.anim.loading);
		mIvFootLoading.startAnimation(mFootAnimation);

		mKey = this.getIntent().getStringExtra("key");

		mAdapter = new MyRecruitAdapter(this, mRecruits);
		mLvDisplay.setAdapter(mAdapter);

		getRecruits();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_my_recruit_iv_back:
			finish();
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
		getRecruits();
	}

	@Override
	public void onScrollToBottom() {
		// With 3 pages, after page 2 succeeds mPage is 2 < 3, so mPage becomes 3 and is requested;
		// if that fails in onError, mPage 3 > 1 with mIsSuccess false re-requests page 3 without
		// incrementing. A failed page 1 never passes this test, so only the try-again button
		// reloads it.
		if (!mIsPullRefresh && !mIsGetting && (mPage < mMaxPage || (!mIsSuccess && mPage > 1))) {
			// 判断成功,再开始翻页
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

	private void getRecruits() {
		// 首次加载
		if (!mIsPullRefresh && mPage == 1) {
			mLayoutContent.showLoading();
		}

		mIsGetting = true;
		RequestManager.getInstance(this).getMyRecruits(mKey, mPage, new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject response) {
				if (response.optInt("state") == 1) {// 请求成功

					// 获取数据
					List<MyRecruit> recruits = new ArrayList<MyRecruit>();
					JSONObject data = response.optJSONObject("data");

					if (data != null) {
						// 获取最大页数
						try {
							// optInt yields 0 when "pagecount" is absent, and the last-page check
							// below then removes the footer at once.
							mMaxPage = data.optInt("pagecount");
						} catch (Exception e) {
							mMaxPage = 1;
						}

						JSONArray array = data.optJSONArray("items");
						if (array != null) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject o = array.optJSONObject(i);
								MyRecruit recruit = new MyRecruit(o);
								recruits.add(recruit);
							}
						}
					}

					// 添加数据
					if (mPage == 1) {
						// Page 1 replaces the data set, and later pages append to it.
						mRecruits.clear();
					}
					mRecruits.addAll(recruits);

					// 装饰适配器操作
					if (mPage == 1) {
						if (mLvDisplay.getFooterViewsCount() > 0) {
							mLvDisplay.removeFooterView(mFoot);
						}
						// Removing before adding keeps exactly one footer; the adapter is set
						// again afterwards because older ListView versions accept footers only
						// before setAdapter.
						mLvDisplay.addFooterView(mFoot);

						mAdapter = new MyRecruitAdapter(SearchMyRecruitActivity.this, mRecruits);
						mLvDisplay.setAdapter(mAdapter);
					} else {
						mAdapter.notifyDataSetChanged();
					}

					// 已经到达最后一页需要移除底部视图
					if (mPage >= mMaxPage && mLvDisplay.getFooterViewsCount() > 0) {
						mLvDisplay.removeFooterView(mFoot);
					}

					// 成功
					mIsSuccess = true;
					// 标志
					mIsGetting = false;
					// 停止刷新
					if (mIsPullRefresh) {
						mIsPullRefresh = false;
						mLvDisplay.onRefreshComplete();
					}

					if (EmptyUtil.isEmpty(mRecruits)) {
						mLayoutContent.showLoadingError(ContentLayout.Type.EMPTY);
					} else {
						mLayoutContent.showContent();
					}
				} else {
					// A server-reported failure shows its message and the full error layout even
					// when a later page was being loaded.
					Toast.makeText(SearchMyRecruitActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
					mLayoutContent.showLoadingError(ContentLayout.Type.ERROR);

					// 数据加载标志
					mIsSuccess = false;
					// 标志
					mIsGetting = false;
					// 停止刷新
					if (mIsPullRefresh) {
						mIsPullRefresh = false;
						mLvDisplay.onRefreshComplete();
					}
				}
			}

			@Override
			public void onReLogin() {
				ReLogin.reLogin(SearchMyRecruitActivity.this);
			}

			@Override
			public void onError() {
				// 错误提示
				if (mPage == 1) {
					// A network error on page 1 has no list to keep, so it shows the error layout;
					// on later pages the loaded rows stay and only a toast appears.
					mLayoutContent.showLoadingError(ContentLayout.Type.ERROR);
				} else {
					Toast.makeText(SearchMyRecruitActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
				}

				// 数据加载标志
				mIsSuccess = false;
				// 标志
				mIsGetting = false;
				// 停止刷新
				if (mIsPullRefresh) {
					mIsPullRefresh = false;
					mLvDisplay.onRefreshComplete();
				}
			}
		});
	}
}
