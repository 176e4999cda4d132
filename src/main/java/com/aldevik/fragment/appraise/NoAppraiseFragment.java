/*
 * Shows a paged list of items awaiting appraisal, with pull-to-refresh, loading more on scroll to
 * bottom, and a try-again button in ContentLayout. All three paths lead into getNoAppraise, which
 * requests mPage and either replaces the list (page 1) or appends to it. The flags mIsPullRefresh,
 * mIsGetting and mIsSuccess work together: loading more is blocked while a request or pull refresh
 * is running, and after a failed request the same page is asked for again instead of the next one.
 * The footer spinner stays attached while pages remain and is removed once mPage reaches mMaxPage.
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
import com.aldevik.adapter.NoAppraiseAdapter;
import com.aldevik.bean.NoAppraise;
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
 * 待评价
 */
public class NoAppraiseFragment extends BaseFragment implements
		View.OnClickListener, RefreshListView.OnRefreshListener,
		HandyListView.OnScrollToBottomListener,
		ContentLayout.OnTryAgainClickListener {

	// 父布局
	private ContentLayout mLayoutContent;
	// 显示
	private RefreshListView mLvDisplay;
	// 列表头
	private View mHeader;
	// 列表头--总数
	private TextView mTvHeaderCount;
	// 列表脚
	private View mFoot;
	// 列表脚--加载更多动画
	private ImageView mIvFootLoading;

	// 当前页码
	private int mPage = 1;
	// 最大页码
	private int mMaxPage = 1;
	// 总的条数
	private int mTotalCount;

	/**
	 * True from onRefresh until that request's result or error, which then calls
	 * onRefreshComplete; while it is true, the full-screen loading view is skipped.
	 */
	private boolean mIsPullRefresh = false;
	// 是否正在加载数据
	private boolean mIsGetting = false;
	// 加载数据是否成功
	private boolean mIsSuccess = false;

	/**
	 * HTML template with the colour in %1$s and the text in %2$s, used to colour the total in the
	 * header.
	 */
	private String mFormat = "<font color=%1$s>%2$s</font>";

	private List<NoAppraise> mNoAppraises = new ArrayList<NoAppraise>();

	// 加载更多动画
	private Animation mFootAnimation;

	private NoAppraiseAdapter mAdapter;

	@Override
	protected int getContentView() {
		return R.layout.fragment_no_appraise;
	}

	@Override
	protected void initViews() {
		mLayoutContent = (ContentLayout) findViewById(R.id.noappraise_layout_content);
		mLvDisplay = (RefreshListView) findViewById(R.id.noappraise_lv_display);
		mHeader = findViewById(R.id.header_layout_root);
		mTvHeaderCount = (TextView) findViewById(R.id.header_tv_count);
		// Inflated once and reused; it is added and removed as the paging state changes.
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
		// Started once here; the same footer view is reused, so the animation does not need
		// restarting.
		mFootAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading);
		mIvFootLoading.startAnimation(mFootAnimation);

		mAdapter = new NoAppraiseAdapter(mContext, mNoAppraises);
		mLvDisplay.setAdapter(mAdapter);
		getNoAppraise();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onRefresh() {
		mIsPullRefresh = true;
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}
		// mMaxPage goes back to 1 until the response arrives, so a scroll to the bottom cannot
		// move ahead to a later page.
		mPage = 1;
		mMaxPage = 1;
		getNoAppraise();
	}

	@Override
	public void onScrollToBottom() {
		// Example: with mPage 2, mMaxPage 5 and the last request successful, mPage becomes 3. If
		// the last request failed, mPage stays the same and that page is fetched again, even when
		// it equals mMaxPage.
		if (!mIsPullRefresh && !mIsGetting && (mPage < mMaxPage || !mIsSuccess)) {
			if (mIsSuccess) {
				mPage++;
			}
			getNoAppraise();
		}
	}

	@Override
	public void onTry() {
		// Same reset as onRefresh but without the pull flag, so the page-1 load shows the full
		// loading view.
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}
		mPage = 1;
		mMaxPage = 1;
		getNoAppraise();
	}

	/**
	 * With an empty list this reloads through onTry; otherwise it asks the list to start its own
	 * refresh.
	 */
	public void refresh() {
		if (EmptyUtil.isEmpty(mNoAppraises)) {
			onTry();
		} else {
			mLvDisplay.onManualRefresh();
		}
	}

	@SuppressWarnings("deprecation")
	private void getNoAppraise() {
		// The full-screen loading view is shown only for a first page that was not started by a
		// pull; later pages rely on the footer spinner.
		if (!mIsPullRefresh && mPage == 1) {
			mLayoutContent.showLoading();
		}
		mIsGetting = true;
		RequestManager.getInstance(mContext).getNoSendAppraise(mPage,
				new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject response) {
						if (response.optInt("state") == 1) {
							List<NoAppraise> noAppraises = new ArrayList<NoAppraise>();
							try {
								// recordcount fills the header total and pagecount limits paging.
								// optInt gives 0 when a key is missing, so mPage >= mMaxPage then
								// holds and the footer is dropped.
								mTotalCount = response.optInt("recordcount");
								mMaxPage = response.optInt("pagecount");
							} catch (Exception e) {
								mMaxPage = 1;
							}
							JSONArray array = response.optJSONArray("items");
							// A missing items array gives an empty page, not an error.
							if (null != array) {
								for (int i = 0; i < array.length(); i++) {
									JSONObject o = array.optJSONObject(i);
									NoAppraise noAppraise = new NoAppraise(o);
									noAppraises.add(noAppraise);
								}

							}

							// Page 1 replaces the rows and later pages append to them: two pages
							// of 10 give 20 rows.
							if (mPage == 1) {
								mNoAppraises.clear();
							}
							mNoAppraises.addAll(noAppraises);

							if (mPage == 1) {
								mHeader.setVisibility(View.VISIBLE);
								mTvHeaderCount
										.setText(Html
												.fromHtml("共"
														+ String.format(
																mFormat,
																"#FF6600",
																mTotalCount)
														+ "条待评价信息"));

								// Removed before it is added so the footer is never attached
								// twice.
								if (mLvDisplay.getFooterViewsCount() > 0) {
									mLvDisplay.removeFooterView(mFoot);
								}
								mLvDisplay.addFooterView(mFoot);
								// The adapter is set again after the footer is added; older
								// ListView versions accepted footers only before setAdapter.
								mAdapter = new NoAppraiseAdapter(mContext,
										mNoAppraises);
								mLvDisplay.setAdapter(mAdapter);
							} else {
								mAdapter.notifyDataSetChanged();
							}

							// Example: with pagecount 3, the footer is removed once page 3 is
							// loaded.
							if (mPage >= mMaxPage) {
								if (mLvDisplay.getFooterViewsCount() > 0) {
									mLvDisplay.removeFooterView(mFoot);
								}
							}

							// Lets the next onScrollToBottom move on to the next page.
							mIsSuccess = true;
							mIsGetting = false;
							if (mIsPullRefresh) {
								mIsPullRefresh = false;
								mLvDisplay.onRefreshComplete();
							}
							// A successful but empty result shows the EMPTY state instead of a
							// blank list.
							if (EmptyUtil.isEmpty(mNoAppraises)) {
								mLayoutContent
										.showLoadingError(ContentLayout.Type.EMPTY);
							} else {
								mLayoutContent.showContent();
							}
						} else {
							Toast.makeText(mContext,
									response.optString("msg"),
									Toast.LENGTH_SHORT).show();
							// A state other than 1 shows the ERROR layout even on later pages,
							// unlike onError.
							mLayoutContent
									.showLoadingError(ContentLayout.Type.ERROR);
							// Makes the next scroll to the bottom fetch the same page again.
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
						// Only a failed first page replaces the screen with the error view; when a
						// later page fails, the loaded rows stay and a toast is shown.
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
