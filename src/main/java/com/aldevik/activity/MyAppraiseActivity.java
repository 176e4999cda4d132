/*
 * Shows the user's sent appraisals in a paged pull-to-refresh list, with a header giving the total
 * count. The initial load, pull refresh, retry and scroll-to-bottom all go through getAppraise.
 * getAppraise uses mPage, mMaxPage and the pull, busy and success flags to choose the page and
 * block overlapping requests. A successful page 1 replaces mAppraises, updates the header and
 * rebuilds the adapter, while later pages are appended and the adapter notified.
 */
package com.aldevik.activity;

import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.R;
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
 * 我的评价
 * 
 */
public class MyAppraiseActivity extends BaseActivity implements
		View.OnClickListener, RefreshListView.OnRefreshListener,
		HandyListView.OnScrollToBottomListener,
		ContentLayout.OnTryAgainClickListener {
	private ImageView mIvBack;
	private ContentLayout mLayoutContent;
	/**
	 * 列表.
	 */
	private RefreshListView mLvDisplay;
	private AppraiseAdapter mAdapter;
	private View mFoot;
	private ImageView mIvFootLoading;
	private Animation mFootAnimation;

	/**
	 * Header block above the list, made visible on each successful first-page load.
	 */
	private View mHeader;
	private TextView mTvHeaderCount;

	/**
	 * 总数量
	 */
	private int mTotalCount;

	/**
	 * 当前页,最大页.
	 */
	private int mPage = 1, mMaxPage = 1;
	/**
	 * 是否是下拉刷新,是否正在请求数据,是否请求成功.
	 */
	private boolean mIsPullRefresh = false, mIsGetting = false,
			mIsSuccess = false;

	/**
	 * 格式化字符串
	 */
	private String mFormat = "<font color=%1$s>%2$s</font>";

	/**
	 * Backing list shared with the adapter; page 1 results clear it and later pages append to it.
	 */
	private List<Appraise> mAppraises = new ArrayList<Appraise>();

	@Override
	protected int getContentView() {
		return R.layout.activity_my_appraise;
	}

	@Override
	protected void initViews() {
		/**
		 * 头
		 */
		mIvBack = (ImageView) findViewById(R.id.myappraise_iv_back);
		/**
		 * 布局内容
		 */
		mLayoutContent = (ContentLayout) findViewById(R.id.myappraise_layout_content);
		mLvDisplay = (RefreshListView) findViewById(R.id.myappraise_lv_display);
		mHeader = findViewById(R.id.header_layout_root);
		mTvHeaderCount = (TextView) findViewById(R.id.header_tv_count);
		// Footer spinner shown at the end of the list while more pages remain; it is inflated
		// without a parent because addFooterView attaches it.
		mFoot = mInflater.inflate(R.layout.include_foot, null);
		mIvFootLoading = (ImageView) mFoot.findViewById(R.id.foot_iv_loading);
	}

	@Override
	protected void setListener() {
		/**
		 * 头
		 */
		mIvBack.setOnClickListener(this);
		/**
		 * 布局内容
		 */
		mLayoutContent.setOnTryAgainClickListener(this);
		mLvDisplay.setOnRefreshListener(this);
		mLvDisplay.setOnScrollToBottomListener(this);
	}

	@Override
	protected void initContent() {
		mFootAnimation = AnimationUtils.loadAnimation(this, R.anim.loading);
		mIvFootLoading.startAnimation(mFootAnimation);
		// An empty adapter is set before the first request so the list has one at once; a
		// successful page 1 replaces it.
		mAdapter = new AppraiseAdapter(this, mAppraises, false);
		mLvDisplay.setAdapter(mAdapter);
		getAppraise();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myappraise_iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Suppresses the full-screen loader and blocks paging until the response clears the flag
		// and calls onRefreshComplete.
		mIsPullRefresh = true;
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}
		mPage = 1;
		mMaxPage = 1;
		getAppraise();
	}

	@Override
	public void onScrollToBottom() {
		// Example: with mPage 1, mMaxPage 3 and a successful last load, page 2 is requested. If
		// page 2 fails, the next scroll retries page 2, because mIsSuccess is false and mPage is
		// above 1.
		if (!mIsPullRefresh && !mIsGetting && (mPage < mMaxPage || (!mIsSuccess && mPage > 1))) {
			if (mIsSuccess) {
				mPage++;
			}
			getAppraise();
		}
	}

	@Override
	public void onTry() {
		// Retry restarts from page 1 without the pull flag, so the full-screen loader is shown.
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}
		mPage = 1;
		mMaxPage = 1;
		getAppraise();
	}

	/**
	 * 请求评价
	 */
	private void getAppraise() {
		// Only a first-page load that is not a pull refresh covers the screen with the loader.
		if (!mIsPullRefresh && mPage == 1) {
			mLayoutContent.showLoading();
		}
		// Cleared in every onResult and onError branch; while it is set, onScrollToBottom starts
		// nothing.
		mIsGetting = true;
		RequestManager.getInstance(MyAppraiseActivity.this).getSendAppraise(
				mPage, new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject response) {
						if (response.optInt("state") == 1) {
							List<Appraise> appraises = new ArrayList<Appraise>();
							try {
								// The total and the page count are read from the top level of the
								// response; optInt gives 0 when a key is missing.
								mTotalCount = response.optInt("recordcount");
								mMaxPage = response.optInt("pagecount");
							} catch (Exception e) {
								mMaxPage = 1;
							}
							JSONArray jArray = response.optJSONArray("items");
							if (jArray != null) {
								for (int i = 0; i < jArray.length(); i++) {
									JSONObject o = jArray.optJSONObject(i);
									Appraise appraise = new Appraise(o);
									appraises.add(appraise);
								}
							}
							if (mPage == 1) {
								mAppraises.clear();
							}
							mAppraises.addAll(appraises);
							if (mPage == 1) {// 第一次.
								mHeader.setVisibility(View.VISIBLE);
								// Example: a mTotalCount of 12 fills mFormat to a font tag
								// coloured #FF6600 around 12. That tag sits between the fixed
								// prefix and suffix and is rendered by Html.fromHtml.
								mTvHeaderCount
										.setText(Html
												.fromHtml("共"
														+ String.format(mFormat,
																"#FF6600",
																mTotalCount)
														+ "条评价信息"));
								// The footer is removed and re-added so only one copy exists, and
								// it is added before setAdapter as older ListView versions
								// require.
								if (mLvDisplay.getFooterViewsCount() > 0) {
									mLvDisplay.removeFooterView(mFoot);
								}
								mLvDisplay.addFooterView(mFoot);
								mAdapter = new AppraiseAdapter(
										MyAppraiseActivity.this, mAppraises,
										false);
								mLvDisplay.setAdapter(mAdapter);
							} else {
								mAdapter.notifyDataSetChanged();
							}
							// The footer goes once the last page is loaded, for example after page
							// 2 arrives when pagecount is 2. A pagecount of 0 also removes it on
							// page 1.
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
							/**
							 * 判断是否为空
							 */
							if (EmptyUtil.isEmpty(mAppraises)) {
								mLayoutContent
										.showLoadingError(ContentLayout.Type.EMPTY);
							} else {
								mLayoutContent.showContent();
							}
						} else {
							// A server-reported failure shows its message and the error screen,
							// even over pages already loaded.
							Toast.makeText(MyAppraiseActivity.this,
									response.optString("msg"),
									Toast.LENGTH_SHORT).show();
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
					public void onError() {
						/**
						 * 判断是否是第一次加载.
						 */
						if (mPage == 1) {
							// A failed first page replaces the content with the error screen;
							// later pages only show a toast, so loaded items stay visible.
							mLayoutContent
									.showLoadingError(ContentLayout.Type.ERROR);
						} else {
							Toast.makeText(MyAppraiseActivity.this, "网络错误",
									Toast.LENGTH_SHORT).show();
						}
						mIsSuccess = false;
						mIsGetting = false;
						/**
						 * 判断是否是下拉刷新.
						 */
						if (mIsPullRefresh) {
							mIsPullRefresh = false;
							mLvDisplay.onRefreshComplete();
						}
					}

					@Override
					public void onReLogin() {
						ReLogin.reLogin(MyAppraiseActivity.this);
					}
				});
	}

}
