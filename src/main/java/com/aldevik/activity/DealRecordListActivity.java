/*
 * Shows a paged list of finance transaction records, filtered by the record type passed in the
 * intent and by condition tabs for type, state, time and counterparty. initContent picks the
 * title, header style and any fixed type code, then getRecordListByType requests page mPage; its
 * callback appends the items, updates the total and page count, and manages the loading footer.
 * Pull-to-refresh, retry and condition changes go back to page 1, and scrolling to the bottom
 * moves on a page. For the revenue type, IDs of records with showpurse 1 are tracked as read or
 * new, saved to shared preferences under a day key in onStop and reloaded in onResume.
 */
package com.aldevik.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.adapter.DealRecordListAdapter;
import com.aldevik.bean.DealList;
import com.aldevik.bean.RevenueList;
import com.aldevik.bean.WithdrawList;
import com.aldevik.fragment.finance.ConditionListFragment;
import com.aldevik.fragment.finance.ConditionOppsiteFragment;
import com.aldevik.fragment.finance.ConditionTimeFragment;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.ContentLayout;
import com.aldevik.view.ContentLayout.Type;
import com.aldevik.view.DealRecordHeadView;
import com.aldevik.view.DealRecordHeadView.TypeHeadView;
import com.aldevik.view.FinanceTabLayout;
import com.aldevik.view.FinanceTabLayout.FinanceTabType;
import com.aldevik.view.HandyListView;
import com.aldevik.view.RefreshListView;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易记录列表界面
 * 
 * 
 */
public class DealRecordListActivity extends BaseActivity implements
		View.OnClickListener, FinanceTabLayout.onTabchangedListenner,
		ContentLayout.OnTryAgainClickListener,
		RefreshListView.OnRefreshListener,
		HandyListView.OnScrollToBottomListener {
	private ImageView mIvBack;
	private TextView mTvTitle;
	private DealRecordHeadView mHeadView;
	private FinanceTabLayout mTabLayout;
	private ContentLayout mContentLayout;
	private RefreshListView mLvDisplay;
	private View mFoot;
	private ImageView mIvFootLoading;
	private Animation mFootAnimation;
	private LinearLayout mLayoutContainer;// 切换条件Fragment的容器

	private FragmentManager fm;
	private ConditionListFragment mConditionTypeFragment;// 交易类型切换Fragment
	private ConditionListFragment mConditionStateFragment;// 交易状态切换Fragment
	private ConditionTimeFragment mConditionTimeFragment;// 交易时间切换Fragment
	private ConditionOppsiteFragment mConditionOppsiteFragment;// 交易所有账号切换Fragment

	private DealRecordListAdapter mAdapter;

	/**
	 * mPage is the 1-based page to request; mMaxPage is the page count from the last successful
	 * response, and onScrollToBottom compares the two.
	 */
	private int mPage = 1;
	private int mMaxPage;
	/**
	 * Set before each request and cleared in onResult and onError, so scrolling cannot start a
	 * second request while one is running.
	 */
	private boolean isGetting;
	private String mRecordType;
	/**
	 * When the last request failed, onScrollToBottom asks for the same page again instead of
	 * moving to the next one.
	 */
	private boolean isSuccess;// 刷新是否成功
	private boolean isPulltoRefresh;// 是否是下拉刷新
	/**
	 * Filter values sent with every request; initContent overwrites type for fixed record types,
	 * and getDatasByCondition overwrites them from the chosen condition.
	 */
	private String type = "-1", state = "-1", time = "-1", customtime = "",
			oppsite = "";
	private List<DealList> mDealLists = new ArrayList<DealList>();

	/**
	 * The first 10 characters of the update time of the first loaded record with showpurse 1; used
	 * as the key in the "sp_revenue_last" JSON.
	 */
	private String mLastTime;// 最近一条为显示宝箱的交易记录
	/**
	 * mReadIds is loaded from preferences; mNewReadIds gathers IDs that were loaded but are not
	 * yet in mReadIds, and saveReadList merges them in.
	 */
	private List<Integer> mReadIds = new ArrayList<Integer>();// 已经读取的最近一天的数据
	private List<Integer> mNewReadIds = new ArrayList<Integer>();// 尚未读取的最近一天的数据
	/**
	 * Never reset here, so mLastTime comes only from the first matching record of the first
	 * successful load, even across refreshes.
	 */
	private boolean isLastTimeRecord = false;// 是否已经获取了最近的一条交易记录

	protected int total;// 交易记录总条数

	@Override
	protected void onResume() {
		super.onResume();
		// Only the revenue type tracks read IDs. mNewReadIds is emptied because onStop has already
		// merged it into mReadIds, and the adapter is given the reloaded set.
		if (mRecordType.equals(getResources().getString(R.string.revenue))) {
			mNewReadIds.clear();
			if (!EmptyUtil.isEmpty(mLastTime)) {
				// 获取最近一天对应的已读的ID列表
				getRevenueLast();
			}
			mAdapter.setReadIds(mReadIds);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Persists read IDs whenever the screen leaves view, so onResume can restore them.
		saveReadList();
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_dealrecordlist;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.dealrecordlist_iv_back);
		mTvTitle = (TextView) findViewById(R.id.dealrecordlist_tv_title);
		mHeadView = new DealRecordHeadView(this);
		mTabLayout = (FinanceTabLayout) findViewById(R.id.dealrecordlist_tablayout);
		mContentLayout = (ContentLayout) findViewById(R.id.dealrecordlist_contentlayout);

		// Inflated once, then added and removed repeatedly as the load-more indicator.
		mFoot = mInflater.inflate(R.layout.include_foot, null);
		mIvFootLoading = (ImageView) mFoot.findViewById(R.id.foot_iv_loading);

		mLvDisplay = (RefreshListView) findViewById(R.id.dealrecordlist_lv_display);
		// The header shows the record total that each successful response writes into it.
		mLvDisplay.addHeaderView(mHeadView);

		mLayoutContainer = (LinearLayout) findViewById(R.id.dealrecordlist_layout_container);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mTabLayout.setmTabchangedListenner(this);
		mLayoutContainer.setOnClickListener(this);
		mContentLayout.setOnTryAgainClickListener(this);
	}

	@Override
	protected void initContent() {
		mFootAnimation = AnimationUtils.loadAnimation(this, R.anim.loading);
		mIvFootLoading.startAnimation(mFootAnimation);

		mContentLayout.setBackgroundColor(getResources().getColor(
				R.color.gray_bg_finance));

		mRecordType = getIntent().getStringExtra("recordtype");

		// The balance tab is always hidden; the type tab is also hidden for every type but "all",
		// since those types fix the type filter. Example: withdraw sets type "2" and hides the
		// tab, while activity and frozen keep type "-1".
		mTabLayout.setHideType(FinanceTabType.BANLANCE);
		if (mRecordType.equals("all")) {
			mTvTitle.setText("所有记录");
			mHeadView.setStyle(TypeHeadView.ALL);
		} else {
			mTabLayout.setHideType(FinanceTabType.TYPE);
			if (mRecordType.equals(getResources().getString(R.string.revenue))) {
				type = "3";
				mTvTitle.setText("返费记录");
				mHeadView.setStyle(TypeHeadView.REVENUE);
			} else if (mRecordType.equals(getResources().getString(
					R.string.revenuecancle))) {
				type = "5";
				mTvTitle.setText("撤销返费");
				mHeadView.setStyle(TypeHeadView.CANCLE);
			} else if (mRecordType.equals(getResources().getString(
					R.string.withdraw))) {
				type = "2";
				mTvTitle.setText("提现记录");
				mHeadView.setStyle(TypeHeadView.WITHDRAW);
			} else if (mRecordType.equals(getResources().getString(
					R.string.activity))) {
				mTvTitle.setText("活动记录");
				mHeadView.setStyle(TypeHeadView.ACTIVITY);
			} else if (mRecordType
					.equals(getResources().getString(R.string.frozon))) {
				mTvTitle.setText("冻结中记录");
				mHeadView.setStyle(TypeHeadView.FROZON);
			}
		}

		fm = getSupportFragmentManager();
		mConditionStateFragment = new ConditionListFragment();

		// The type and state tabs use the same fragment class, told apart by the "type" argument
		// being "type" or "state".
		Bundle _TypeThree = new Bundle();
		mConditionTypeFragment = new ConditionListFragment();
		_TypeThree.putString("type", "type");
		mConditionTypeFragment.setArguments(_TypeThree);

		Bundle _StateOne = new Bundle();
		mConditionStateFragment = new ConditionListFragment();
		_StateOne.putString("type", "state");
		mConditionStateFragment.setArguments(_StateOne);
		mConditionTimeFragment = new ConditionTimeFragment();
		mConditionOppsiteFragment = new ConditionOppsiteFragment();

		// The adapter's boolean flag is true only for the revenue record type.
		if (mRecordType.equals(getResources().getString(R.string.revenue))) {
			mAdapter = new DealRecordListAdapter(this, mDealLists, true);
		} else {
			mAdapter = new DealRecordListAdapter(this, mDealLists, false);
		}
		mLvDisplay.setAdapter(mAdapter);
		mLvDisplay.setOnRefreshListener(this);
		mLvDisplay.setOnScrollToBottomListener(this);

		getRecordListByType(mRecordType);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dealrecordlist_iv_back:
			finish();
			break;
		// A tap on the panel container closes the open condition panel, restores the tab through
		// changeTabType, and then marks no tab as open.
		case R.id.dealrecordlist_layout_container:
			mLayoutContainer.setVisibility(View.GONE);
			mTabLayout.changeTabType(mTabLayout.getmFinanceTabType());
			mTabLayout.setmFinanceTabType(FinanceTabType.NONE);
			break;
		}
	}

	@Override
	public void onRefresh() {
		// This flag makes the response clear mDealLists and mNewReadIds before adding page 1, and
		// it suppresses the full-screen loading view.
		isPulltoRefresh = true;
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}

		mPage = 1;
		mMaxPage = 1;
		getRecordListByType(mRecordType);
	}

	@Override
	public void onScrollToBottom() {
		// Loads more only when no refresh or request is running, and either more pages remain or
		// the last load past page 1 failed. Example: page 2 of 5 succeeds, so mPage becomes 3; if
		// page 3 then fails, mPage stays 3 and the same page is requested again.
		if (!isPulltoRefresh && !isGetting && (mPage < mMaxPage || (!isSuccess && mPage > 1))) {
			if (isSuccess) {
				mPage++;
			}
			getRecordListByType(mRecordType);
		}
	}

	@Override
	public void onTry() {
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}

		mPage = 1;
		mMaxPage = 1;
		mDealLists.clear();
		mAdapter.notifyDataSetChanged();
		getRecordListByType(mRecordType);
	}

	private void getRecordListByType(String type) {
		// The full-screen loading view appears only for a first page that was not started by
		// pull-to-refresh.
		if (!isPulltoRefresh && mPage == 1) {
			mContentLayout.showLoading();
		}
		isGetting = true;

		// this.type names the filter field, because the parameter named type hides it.
		RequestManager.getInstance(this).getDealList(this.type, state, time,
				customtime, oppsite, mPage,
				new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject response) {
						// A state of 1 means success; any other value shows the error screen and a
						// toast with the server's msg.
						switch (response.optInt("state")) {
						case 1:
							isSuccess = true;
							isGetting = false;

							if (isPulltoRefresh) {
								// On refresh, page 1 replaces the list; on load-more, items are
								// appended.
								mDealLists.clear();
							}

							JSONObject _Data = response.optJSONObject("data");
							total = _Data.optInt("total");
							mHeadView.getmTvHeadViewTotal().setText(
									new StringBuilder().append(total)
											.toString());
							mMaxPage = _Data.optJSONObject("page").optInt(
									"pagecount");

							JSONArray _Items = _Data.optJSONArray("items");
							if (isPulltoRefresh) {
								mNewReadIds.clear();
							}
							for (int i = 0; i < _Items.length(); i++) {
								// Items with paytype 2 become WithdrawList; every other paytype
								// becomes RevenueList.
								if (_Items.optJSONObject(i).optInt("paytype") == 2) {
									WithdrawList withdrawList = new WithdrawList(
											_Items.optJSONObject(i));
									mDealLists.add(withdrawList);
								} else {
									RevenueList revenueList = new RevenueList(
											_Items.optJSONObject(i));
									// For the revenue type, the read IDs for the new day are
									// loaded at once, so the later items in this loop are checked
									// against them.
									if (!isLastTimeRecord
											&& revenueList.getShowpurse() == 1) {
										mLastTime = revenueList.getUpdatetime()
												.substring(0, 10);
										isLastTimeRecord = true;
										if (mRecordType.equals(getResources()
												.getString(R.string.revenue))) {
											getRevenueLast();
										}
									}
									// Records already in mReadIds are left as they are. Others are
									// marked read only during pull-to-refresh and are queued in
									// mNewReadIds for saving. This holds for every showpurse
									// record, not only those from mLastTime's day.
									if (revenueList.getShowpurse() == 1) {
										if (!mReadIds.contains(revenueList
												.getId())) {
											if (isPulltoRefresh) {
												revenueList.setRead(true);
											} else {
												revenueList.setRead(false);
											}
											mNewReadIds.add(revenueList.getId());
										}
									}
									mDealLists.add(revenueList);
								}
							}

							// Removing before adding keeps a single footer, placed at the end of
							// the list.
							if (mLvDisplay.getFooterViewsCount() > 0) {
								mLvDisplay.removeFooterView(mFoot);
							}
							mLvDisplay.addFooterView(mFoot);
							mAdapter.notifyDataSetChanged();

							if (isPulltoRefresh) {
								isPulltoRefresh = false;
								mLvDisplay.onRefreshComplete();
							}

							// Example: with pagecount 3 and mPage 3 the footer is removed, since
							// no further page exists.
							if (mPage >= mMaxPage
									&& mLvDisplay.getFooterViewsCount() > 0) {
								mLvDisplay.removeFooterView(mFoot);
							}

							if (EmptyUtil.isEmpty(mDealLists)) {
								mContentLayout.showLoadingError(Type.EMPTY);
							} else {
								mContentLayout.showContent();
							}
							break;
						default:
							isSuccess = false;
							isGetting = false;
							if (isPulltoRefresh) {
								isPulltoRefresh = false;
								mLvDisplay.onRefreshComplete();
							}
							mContentLayout.showLoadingError(Type.ERROR);
							Toast.makeText(DealRecordListActivity.this,
									response.optString("msg"),
									Toast.LENGTH_SHORT).show();
							break;
						}
					}

					@Override
					public void onReLogin() {
						ReLogin.reLogin(DealRecordListActivity.this);
					}

					@Override
					public void onError() {
						// On page 1 the error replaces the screen; on later pages a toast keeps
						// the rows already loaded in view.
						if (mPage == 1) {
							mContentLayout.showLoadingError(Type.ERROR);
						} else {
							Toast.makeText(DealRecordListActivity.this, "网络错误",
									Toast.LENGTH_SHORT).show();
						}
						isSuccess = false;
						isGetting = false;

						if (isPulltoRefresh) {
							isPulltoRefresh = false;
							mLvDisplay.onRefreshComplete();
						}
					}

				});
	}

	/**
	 * Takes a condition shaped "value:title". Example: "2:Withdraw" with the type tab open sets
	 * type "2" and the tab title "Withdraw". For time, an empty value means a custom range taken
	 * from the second part. The counterparty tab uses the whole string. A manual refresh on the
	 * list then starts.
	 */
	public void getDatasByCondition(String dealtype, String condition) {
		mLayoutContainer.setVisibility(View.GONE);

		mLayoutContainer.setVisibility(View.GONE);
		// 根据之前点击的类型，来设置头部显示内容
		String[] _Contents = condition.split(":");
		// "a:b" splits into two parts, but a string without ':' gives one part, so the title is
		// changed only when a second part exists.
		if (_Contents != null && _Contents.length > 1) {
			mTabLayout.setTabTitle(_Contents[1]);
		}

		// 根据以前的状态，设定查询参数
		switch (mTabLayout.getmFinanceTabType()) {
		case TYPE:
			type = _Contents[0];
			break;
		case STATE:
			state = _Contents[0];
			break;
		case TIME:
			if (EmptyUtil.isEmpty(_Contents[0])) {
				time = "";
				customtime = _Contents[1];
				mTabLayout.setTabTitle("自定义时间");
			} else {
				time = _Contents[0];
				customtime = "";
			}
			break;
		case OPPSITE:
			oppsite = condition;
			if (condition.equals("")) {
				mTabLayout.setTabTitle("对方");
			} else {
				mTabLayout.setTabTitle(oppsite);
			}
			break;
		default:
			break;
		}

		// The open tab type must be read before it is set to NONE, so that changeTabType gets the
		// tab that was open.
		mTabLayout.changeTabType(mTabLayout.getmFinanceTabType());
		mTabLayout.setmFinanceTabType(FinanceTabType.NONE);

		mLvDisplay.onManualRefresh();
	}

	@Override
	public void onTabChanged(FinanceTabType tabType) {
		// Tapping the open tab closes the panel. Any other tab shows its fragment, preselected
		// with the current filter value, and is recorded as the open tab.
		if (tabType == mTabLayout.getmFinanceTabType()) {
			mLayoutContainer.setVisibility(View.GONE);
			mTabLayout.setmFinanceTabType(FinanceTabType.NONE);
		} else {
			mLayoutContainer.setVisibility(View.VISIBLE);
			FragmentTransaction ft = fm.beginTransaction();
			switch (tabType) {
			case TYPE:
				mConditionTypeFragment.setSelect(type);
				ft.replace(R.id.dealrecordlist_layout_container,
						mConditionTypeFragment);
				break;
			case STATE:
				mConditionStateFragment.setSelect(state);
				ft.replace(R.id.dealrecordlist_layout_container,
						mConditionStateFragment);
				break;
			case TIME:
				mConditionTimeFragment.setTime(time);
				ft.replace(R.id.dealrecordlist_layout_container,
						mConditionTimeFragment);
				break;
			case OPPSITE:
				mConditionOppsiteFragment.setSelect(oppsite);
				ft.replace(R.id.dealrecordlist_layout_container,
						mConditionOppsiteFragment);
				break;
			}
			ft.commit();
			mTabLayout.setmFinanceTabType(tabType);
		}
	}

	/**
	 * 保存已读的返费记录(只针对当前页最近一天的记录而言)
	 */
	private void saveReadList() {
		// The last-read day is always written. New IDs are added to that day's array in the stored
		// JSON map only for the revenue type. Example: stored {"D":[4]} with new IDs [7,9] becomes
		// {"D":[4,7,9]}.
		SharedPreferenceUtil.setSharedStringData(this, "sp_time_lastread",
				mLastTime);
		if (mRecordType.equals(getResources().getString(R.string.revenue))
				&& !EmptyUtil.isEmpty(mNewReadIds)) {
			String _Json = SharedPreferenceUtil.getSharedStringData(this,
					"sp_revenue_last");

			JSONObject _LastJson = null;
			if (EmptyUtil.isEmpty(_Json)) {
				_LastJson = new JSONObject();
			} else {
				try {
					_LastJson = new JSONObject(_Json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			String _Ids = _LastJson.optString(mLastTime);
			JSONArray _Array = null;
			if (EmptyUtil.isEmpty(_Ids)) {
				_Array = new JSONArray();
			} else {
				try {
					_Array = new JSONArray(_Ids);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			for (int i = 0; i < mNewReadIds.size(); i++) {
				_Array.put(mNewReadIds.get(i));
			}

			try {
				_LastJson.put(mLastTime, _Array);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			mReadIds.addAll(mNewReadIds);
			SharedPreferenceUtil.setSharedStringData(this,
					"sp_revenue_last", _LastJson.toString());
		}
	}

	/**
	 * 获取当前最近一天已读的交易记录ID列表
	 */
	private void getRevenueLast() {
		// Keeps only the entry for mLastTime, loading its IDs into mReadIds, and writes the
		// trimmed JSON back, so at most one day stays stored. Example: {"A":[1],"B":[2,3]} with
		// mLastTime "B" gives mReadIds [2,3] and stores {"B":[2,3]}.
		mReadIds.clear();
		String _Json = SharedPreferenceUtil.getSharedStringData(this,
				"sp_revenue_last");
		if (!EmptyUtil.isEmpty(_Json)) {
			try {
				JSONObject _Object = new JSONObject(_Json);
				Iterator<?> _ResultKeys = _Object.keys();
				while (_ResultKeys.hasNext()) {
					String _Key = _ResultKeys.next().toString();
					if (_Key.equals(mLastTime)) {
						String _Ids = _Object.optString(_Key);
						JSONArray _Array = new JSONArray(_Ids);
						if (_Array != null) {
							for (int i = 0; i < _Array.length(); i++) {
								mReadIds.add(_Array.optInt(i));
							}
						}
					} else {
						// 通过迭代器删除，避免遍历中修改导致异常
						_ResultKeys.remove();
					}
				}
				SharedPreferenceUtil.setSharedStringData(this,
						"sp_revenue_last", _Object.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private enum TabType {
		TYPE, STATE, TIME, OPPSITE, NONE
	};
}
