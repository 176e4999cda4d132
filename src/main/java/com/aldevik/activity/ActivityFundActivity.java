/*
 * Shows a paged list of activity fund records with a total, filtered by a direction chosen from
 * three tabs (all, income, expense). Every load goes through getActivityList, which sends the
 * current filter and page to RequestManager. Its callback appends the parsed items and updates the
 * page count, the header total, the footer spinner and the content layout. Pull-to-refresh, the
 * try-again button and scrolling to the bottom each reset or advance mPage before calling it. The
 * flags isGetting, isPullToRefresh and isSuccess are shared between these entry points and the
 * callback, and decide whether a new request may start and whether old rows are dropped.
 */
package com.aldevik.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.R;
import com.aldevik.adapter.ActivityListAdapter;
import com.aldevik.bean.ActivityList;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.ContentLayout;
import com.aldevik.view.DealRecordHeadView;
import com.aldevik.view.HandyListView;
import com.aldevik.view.RefreshListView;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityFundActivity extends BaseActivity implements
		View.OnClickListener, RefreshListView.OnRefreshListener,
		HandyListView.OnScrollToBottomListener,
		ContentLayout.OnTryAgainClickListener {
	private ImageView mIvBack, mIvAll, mIvIn, mIvOut;
	private LinearLayout mLayoutAll, mLayoutIn, mLayoutOut;
	private TextView mTvMoneyTotal, mTvAll, mTvIn, mTvOut;
	private View vAll, vIn, vOut;
	private DealRecordHeadView mHeadView;
	private ContentLayout mLayoutContent;

	private RefreshListView mLvDisplay;
	private List<ActivityList> mActivityList = new ArrayList<ActivityList>(); // 交易记录
	/**
	 * True from onRefresh until its response or error arrives. While it is set, old rows stay
	 * visible and are cleared only when new data comes back, and bottom-scroll loads are blocked.
	 */
	private boolean isPullToRefresh;
	/**
	 * Set while a request is in flight, so scrolling to the bottom cannot start a second one.
	 */
	private boolean isGetting;
	/**
	 * Outcome of the last request; a failure keeps mPage unchanged, so the next bottom scroll
	 * retries that page.
	 */
	private boolean isSuccess;
	private ActivityListAdapter mAdapter; // 活动列表适配器
	protected int total;
	private int mPage = 1;
	/**
	 * Page count reported by the server. It starts at 1, so no further page is fetched until a
	 * response says otherwise.
	 */
	private int mMaxPage = 1;
	private View mFoot; // 加载脚
	private ImageView mIvFootLoading; // 脚部刷新图标
	private Animation mFootAnimation; // 旋转动画

	/**
	 * 资金去向（0：所有，1：收入，2：支出）
	 */
	private int state;

	@Override
	protected int getContentView() {
		return R.layout.activity_activityfund;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.activityfund_iv_back);
		mTvMoneyTotal = (TextView) findViewById(R.id.activityfund_tv_moneytotal);

		mLayoutAll = (LinearLayout) findViewById(R.id.activityfund_layout_all);
		mTvAll = (TextView) findViewById(R.id.activityfund_tv_all);
		mIvAll = (ImageView) findViewById(R.id.activityfund_iv_all);
		vAll = findViewById(R.id.activityfund_v_all);
		mLayoutIn = (LinearLayout) findViewById(R.id.activityfund_layout_income);
		mTvIn = (TextView) findViewById(R.id.activityfund_tv_income);
		mIvIn = (ImageView) findViewById(R.id.activityfund_iv_income);
		vIn = findViewById(R.id.activityfund_v_income);
		mLayoutOut = (LinearLayout) findViewById(R.id.activityfund_layout_cost);
		mTvOut = (TextView) findViewById(R.id.activityfund_tv_cost);
		mIvOut = (ImageView) findViewById(R.id.activityfund_iv_cost);
		vOut = findViewById(R.id.activityfund_v_cost);
		// The footer is inflated once, then added to or removed from the list as paging demands;
		// it holds the spinning loading icon.
		mFoot = mInflater.inflate(R.layout.include_foot, null);
		mIvFootLoading = (ImageView) mFoot.findViewById(R.id.foot_iv_loading);

		mHeadView = new DealRecordHeadView(this);
		mLvDisplay = (RefreshListView) findViewById(R.id.activityfund_lv_display);
		mLvDisplay.addHeaderView(mHeadView);

		mLayoutContent = (ContentLayout) findViewById(R.id.activityfund_layoutcontent);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mLayoutAll.setOnClickListener(this);
		mLayoutIn.setOnClickListener(this);
		mLayoutOut.setOnClickListener(this);
		mTvAll.setOnClickListener(this);
		mTvIn.setOnClickListener(this);
		mTvOut.setOnClickListener(this);
		mLvDisplay.setOnRefreshListener(this);
		mLvDisplay.setOnScrollToBottomListener(this);
		mLayoutContent.setOnTryAgainClickListener(this);

	}

	@Override
	protected void initContent() {
		mFootAnimation = AnimationUtils.loadAnimation(this, R.anim.loading);
		mIvFootLoading.startAnimation(mFootAnimation);

		// The total amount comes from the launching Intent's "moneytotal" extra and is shown as
		// passed.
		String mMoneyTotal = getIntent().getStringExtra("moneytotal");

		mTvMoneyTotal.setText(mMoneyTotal);
		mHeadView.setStyle(DealRecordHeadView.TypeHeadView.ACTIVITY);
		mAdapter = new ActivityListAdapter(this, mActivityList);
		mLvDisplay.setAdapter(mAdapter);
		getActivityList();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activityfund_iv_back:
			finish();
			break;
		case R.id.activityfund_layout_all:
		case R.id.activityfund_tv_all:
			vAll.setBackgroundColor(getResources().getColor(R.color.light_blue_finance));
			mIvAll.setImageResource(R.drawable.ic_arrow_up_blue);
			vIn.setBackgroundColor(getResources().getColor(R.color.list_divider_color));
			mIvIn.setImageResource(R.drawable.ic_arrow_down_blue);
			vOut.setBackgroundColor(getResources().getColor(R.color.list_divider_color));
			mIvOut.setImageResource(R.drawable.ic_arrow_down_blue);
			state=0;
			break;
		case R.id.activityfund_layout_income:
		case R.id.activityfund_tv_income:
			vAll.setBackgroundColor(getResources().getColor(R.color.list_divider_color));
			mIvAll.setImageResource(R.drawable.ic_arrow_down_blue);
			vIn.setBackgroundColor(getResources().getColor(R.color.light_blue_finance));
			mIvIn.setImageResource(R.drawable.ic_arrow_up_blue);
			vOut.setBackgroundColor(getResources().getColor(R.color.list_divider_color));
			mIvOut.setImageResource(R.drawable.ic_arrow_down_blue);
			state=1;
			break;
		case R.id.activityfund_layout_cost:
		case R.id.activityfund_tv_cost:
			vAll.setBackgroundColor(getResources().getColor(R.color.list_divider_color));
			mIvAll.setImageResource(R.drawable.ic_arrow_down_blue);
			vIn.setBackgroundColor(getResources().getColor(R.color.list_divider_color));
			mIvIn.setImageResource(R.drawable.ic_arrow_down_blue);
			vOut.setBackgroundColor(getResources().getColor(R.color.light_blue_finance));
			mIvOut.setImageResource(R.drawable.ic_arrow_up_blue);
			state=2;
			break;
		default:
			break;
		}
		// Runs after every branch, back and unknown ids included, handing the state just set to
		// the list's manual refresh.
		mLvDisplay.onManualRefresh();
	}

	@Override
	public void onTry() {
		// 删除旧脚
		if (mLvDisplay.getFooterViewsCount() > 0)
			mLvDisplay.removeFooterView(mFoot);
		// Unlike onRefresh, the old rows are cleared at once and isPullToRefresh stays false, so
		// page 1 shows the full loading view.
		mPage = 1;
		mMaxPage = 1;
		mActivityList.clear();
		mAdapter.notifyDataSetChanged();
		getActivityList();
	}

	@Override
	public void onScrollToBottom() {
		if (isPullToRefresh || isGetting)
			return;
		// Loads when more pages remain, or retries after a failure beyond page 1. Example: mPage
		// 2, mMaxPage 5, and the last load succeeded, so mPage becomes 3 and page 3 is requested.
		// If that load fails, mPage stays 3 and the next bottom scroll requests page 3 again. A
		// failure on page 1 is not retried from here.
		if (mPage < mMaxPage || (!isSuccess && mPage > 1)) {
			if (isSuccess)
				mPage++;
			getActivityList();
		}
	}

	@Override
	public void onRefresh() {
		// Old rows are kept until the response arrives; the callback clears them only because this
		// flag is set.
		isPullToRefresh = true;
		// 删除脚
		if (mLvDisplay.getFooterViewsCount() > 0)
			mLvDisplay.removeFooterView(mFoot);
		mPage = 1;
		mMaxPage = 1;
		getActivityList();
	}

	/**
	 * 请求获取列表
	 */
	private void getActivityList() {
		// 若不是下拉刷新，并且当前页号为1，显示读取
		if (!isPullToRefresh && (mPage == 1))
			mLayoutContent.showLoading();
		// 请求访问接口
		isGetting = true;
		// Sends the current filter state and mPage. The callback clears isGetting in onResult and
		// onError, but not in onReLogin.
		RequestManager.getInstance(this).getActivityList(state, mPage,
				new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject jsonObj) {
						// A "state" of 1 means success. Any other value, including a missing key,
						// which optInt reads as 0, shows the server's "msg" as a toast and leaves
						// the list as it was.
						switch (jsonObj.optInt("state")) {
						case 1:
							isSuccess = true;
							isGetting = false;
							// 若是下拉刷新，清空旧数据
							if (isPullToRefresh) {
								mActivityList.clear();
							}
							JSONObject data = jsonObj.optJSONObject("data");
							if (data != null) {
								total = data.optInt("total");
								try {
									// When "page" is absent, optJSONObject returns null and the
									// chained call throws, so the catch falls back to one page.
									mMaxPage = data.optJSONObject("page")
											.optInt("pagecount");
								} catch (Exception e) {
									mMaxPage = 1;
								}
								JSONArray array = data.optJSONArray("items");
								// Each item is wrapped in an ActivityList and appended, so later
								// pages extend the rows already loaded.
								for (int i = 0; i < array.length(); i++) {
									ActivityList list = new ActivityList(
											array.optJSONObject(i));
									mActivityList.add(list);
								}
							}
							// 添加脚
							if (mLvDisplay.getFooterViewsCount() > 0)
								mLvDisplay.removeFooterView(mFoot);
							// The footer is removed first so it is never added twice, then shown
							// again.
							mLvDisplay.addFooterView(mFoot);

							mAdapter.notifyDataSetChanged();
							// 是否是下拉刷新的请求
							if (isPullToRefresh) {
								isPullToRefresh = false;
								mLvDisplay.onRefreshComplete();
							}
							// 设置总数
							if (mPage == 1)
								mHeadView.getmTvHeadViewTotal().setText(total
										+ "");
							// 判断是否显示脚
							if (mPage >= mMaxPage) {
								// On the last page, for example mPage 3 with pagecount 3, the
								// footer is taken away again so no loading spinner remains.
								if (mLvDisplay.getFooterViewsCount() > 0)
									mLvDisplay.removeFooterView(mFoot);
							}
							// 判断列表是否为空
							if (EmptyUtil.isEmpty(mActivityList))
								mLayoutContent
										.showLoadingError(ContentLayout.Type.EMPTY);
							else
								mLayoutContent.showContent();
							break;
						default:
							isSuccess = false;
							isGetting = false;
							if (isPullToRefresh) {
								isPullToRefresh = false;
								mLvDisplay.onRefreshComplete();
							}
							// A server-side failure keeps the current rows on screen and reports
							// only through a toast.
							mLayoutContent.showContent();
							Toast.makeText(ActivityFundActivity.this,
									jsonObj.optString("msg"), Toast.LENGTH_SHORT)
									.show();
							break;
						}
					}

					/** 当前token过期，重新登录 */
					@Override
					public void onReLogin() {
						ReLogin.reLogin(ActivityFundActivity.this);
					}

					/** 请求失败，请检查网络 */
					@Override
					public void onError() {
						// 若当前页号为1，显示错误
						if (mPage == 1)
							mLayoutContent
									.showLoadingError(ContentLayout.Type.ERROR);
						else
							Toast.makeText(ActivityFundActivity.this, "网络错误",
									Toast.LENGTH_SHORT).show();
						// Clearing both flags lets the next scroll or refresh start. With
						// isSuccess false and mPage above 1, the next bottom scroll retries the
						// same page.
						isSuccess = false;
						isGetting = false;
						// 若是下拉刷新，则完成刷新
						if (isPullToRefresh) {
							isPullToRefresh = false;
							mLvDisplay.onRefreshComplete();// 复位
						}
					}
				});
	}
}
