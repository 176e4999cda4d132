/*
 * Shows a paged list of deal records with filter tabs, loading each page through RequestManager
 * and appending the parsed WithdrawList or RevenueList items to one shared list behind the
 * adapter. Each tab opens a condition fragment in a container; that fragment calls
 * getDatasByCondition, which updates the filter fields and restarts the list from page 1. Paging
 * is driven by the pull-to-refresh, scroll-to-bottom and try-again callbacks, which share mPage,
 * mMaxPage and the isPulltoRefresh, isGetting and isSuccess flags. For revenue lists, ids of
 * records with showpurse 1 are tracked as read per date in shared preferences, written in onStop
 * and reloaded in onResume.
 */
package com.aldevik.fragment.finance;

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

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.R;
import com.aldevik.bean.WithdrawList;
import com.aldevik.adapter.DealRecordListAdapter;
import com.aldevik.bean.DealList;
import com.aldevik.bean.RevenueList;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.ContentLayout;
import com.aldevik.view.DealRecordHeadView;
import com.aldevik.view.FinanceTabLayout;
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
 * 对帐单列表
 *
 */
public class DealRecordListFragment extends BaseFragment implements View.OnClickListener,FinanceTabLayout.onTabchangedListenner,ContentLayout.OnTryAgainClickListener,RefreshListView.OnRefreshListener,HandyListView.OnScrollToBottomListener{
	private FragmentManager fm;
	private ConditionListFragment mConditionTypeFragment;
	private ConditionListFragment mConditionStateFragment;
	private ConditionTimeFragment mConditionTimeFragment;
	private ConditionOppsiteFragment mConditionOppsiteFragment;
	private RefreshListView mLvDisplay;
	private View mFoot;
	private Animation mFootAnimation;
	private ImageView mIvFootLoading;
	private ContentLayout mContentLayout;
	private DealRecordListAdapter mAdapter;
	/**
	 * True while a pull or manual refresh is pending: the next successful response then replaces
	 * the list instead of appending, and the full-screen loading view is skipped; it is cleared
	 * when the response or error arrives.
	 */
	private boolean isPulltoRefresh;
	private LinearLayout mLayoutContainer;
	private TextView mTvTitle;
	
	private DealRecordHeadView mHeadView;
	/**
	 * Page to request next, starting at 1; mMaxPage holds the last successful response's
	 * pagecount, and paging stops once mPage reaches it.
	 */
	private int mPage=1;
	private int mMaxPage;
	/**
	 * Filter values sent with every request; customtime is used only when time is empty, and
	 * oppsite holds the whole condition string.
	 */
	private String type="-1";
	private String state="-1";
	private String time="-1";
	private String customtime="";
	private String oppsite="";
	/**
	 * isGetting blocks overlapping loads; isSuccess tells onScrollToBottom whether to advance a
	 * page or retry the same one.
	 */
	private boolean isGetting;
	private boolean isSuccess;
	private FinanceTabLayout mTabLayout;
	private String mRecordType;
	private List<DealList> mDealLists=new ArrayList<DealList>();
	protected int total;
	/**
	 * Ids already stored as read for the date in mLastTime, as loaded by getRevenueLast.
	 */
	private List<Integer> mReadIds=new ArrayList<Integer>();//已读id
	/**
	 * Ids with showpurse 1 seen since the last save that are not yet in mReadIds; saveReadList
	 * persists them.
	 */
	private List<Integer> mNewReadIds=new ArrayList<Integer>();//新的已读id
	private String mLastTime;//最后一天
	/**
	 * Once set, mLastTime is not chosen again by later pages, since the shown code never resets
	 * this flag.
	 */
	private boolean isLastTimeRecord=false;//是否最后一天的记录
	@Override
	public void onResume() {
		super.onResume();
		if(mRecordType.equals(getResources().getString(R.string.revenue))){
			mNewReadIds.clear();
			if(!EmptyUtil.isEmpty(mLastTime)){
				getRevenueLast();
			}
			mAdapter.setReadIds(mReadIds);
			mAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		saveReadList();
	}
	/*
	 * tab类型
	 */
	private  enum TabType{
		TYPE,STATE,TIME,OPPSITE,NONE;
	}
	@Override
	protected int getContentView() {
		return R.layout.fragment_dealrecordlist;
	}
	@Override
	protected void initViews() {
		mTvTitle=(TextView) findViewById(R.id.dealrecordlist_tv_title);
		// The header is added in initViews, before initContent calls setAdapter, which ListView
		// needs on older Android versions.
		mHeadView=new DealRecordHeadView(mContext);//头部
		mTabLayout=(FinanceTabLayout) findViewById(R.id.dealrecordlist_tablayout);
		mContentLayout=(ContentLayout) findViewById(R.id.dealrecordlist_contentlayout);
		//list
		mFoot=mInflater.inflate(R.layout.include_foot, null);
		mIvFootLoading=  (ImageView) mFoot.findViewById(R.id.foot_iv_loading);
		mLvDisplay = (RefreshListView) findViewById(R.id.dealrecordlist_lv_display);
		//添加头部
		mLvDisplay.addHeaderView(mHeadView);
		mLayoutContainer=(LinearLayout) findViewById(R.id.dealrecordlist_layout_container);
	}

	@Override
	protected void setListener() {
		mTabLayout.setmTabchangedListenner(this);
		mLayoutContainer.setOnClickListener(this);
		mContentLayout.setOnTryAgainClickListener(this);
	}

	@Override
	protected void initContent() {
		mFootAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading);
		mIvFootLoading.startAnimation(mFootAnimation);
		mContentLayout.setBackgroundColor(getResources().getColor(R.color.gray_bg_finance));
		mRecordType=getResources().getString(R.string.revenue);
		// BANLANCE is hidden for every list; TYPE is hidden too when the record kind fixes the
		// type code set below.
		mTabLayout.setHideType(FinanceTabLayout.FinanceTabType.BANLANCE);
		if(mRecordType.equals("all")){
			mTvTitle.setText("所有记录");
			mHeadView.setStyle(DealRecordHeadView.TypeHeadView.ALL);
		}else{
			mTabLayout.setHideType(FinanceTabLayout.FinanceTabType.TYPE);
			if(mRecordType.equals(getResources().getString(R.string.revenue))){
				// Request type codes: "3", "5" and "2" for the revenue, cancel and withdraw lists;
				// the activity and frozen lists keep "-1".
				type="3";
				mTvTitle.setText("对账单");
				mHeadView.setStyle(DealRecordHeadView.TypeHeadView.REVENUE);
			}else if(mRecordType.equals(getResources().getString(R.string.revenuecancle))){
				type="5";
				mTvTitle.setText("撤销返费");
				mHeadView.setStyle(DealRecordHeadView.TypeHeadView.CANCLE);
			}else if(mRecordType.equals(getResources().getString(R.string.withdraw))){
				type="2";
				mTvTitle.setText("提现记录");
				mHeadView.setStyle(DealRecordHeadView.TypeHeadView.WITHDRAW);
			}else if(mRecordType.equals(getResources().getString(R.string.activity))){
				mTvTitle.setText("活动记录");
				mHeadView.setStyle(DealRecordHeadView.TypeHeadView.ACTIVITY);
			}else if(mRecordType.equals(getResources().getString(R.string.frozon))){
				mTvTitle.setText("冻结中记录");
				mHeadView.setStyle(DealRecordHeadView.TypeHeadView.FROZON);
			}
		}
		fm=getChildFragmentManager();
		//编辑条件
		mConditionStateFragment=new ConditionListFragment();
		Bundle b=new Bundle();
		mConditionTypeFragment=new ConditionListFragment();
		// The "type" argument separates the two ConditionListFragment instances, one for the type
		// options and one for the state options.
		b.putString("type", "type");
		mConditionTypeFragment.setArguments(b);
		// Each condition fragment gets this fragment so that it can report a choice through
		// getDatasByCondition.
		mConditionTypeFragment.setDealRecordListFragment(this);
		mConditionStateFragment=new ConditionListFragment();
		mConditionStateFragment.setDealRecordListFragment(this);
		Bundle b1=new Bundle();
		b1.putString("type", "state");
		mConditionStateFragment.setArguments(b1);
		mConditionTimeFragment=new ConditionTimeFragment();
		mConditionTimeFragment.setDealRecordListFragment(this);
		//对方
		mConditionOppsiteFragment=new ConditionOppsiteFragment();
		mConditionOppsiteFragment.setDealRecordListFragment(this);
	
		//list
		if(mRecordType.equals(getResources().getString(R.string.revenue))){
			mAdapter=new DealRecordListAdapter(mContext, mDealLists, true);
		}else{
			mAdapter=new DealRecordListAdapter(mContext, mDealLists, false);
		}
		mLvDisplay.setAdapter(mAdapter);
		mLvDisplay.setOnRefreshListener(this);
		mLvDisplay.setOnScrollToBottomListener(this);
		getRecordListByType(mRecordType);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dealrecordlist_layout_container:
			// Tapping the container outside the panel closes it with the same steps that
			// getDatasByCondition uses after a choice.
			mLayoutContainer.setVisibility(View.GONE);
			mTabLayout.changeTabType(mTabLayout.getmFinanceTabType());
			mTabLayout.setmFinanceTabType(FinanceTabLayout.FinanceTabType.NONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Rows are not cleared here but in onResult, so the old rows stay visible if the refresh
		// fails.
		isPulltoRefresh=true;
		if(mLvDisplay.getFooterViewsCount()>0){
			mLvDisplay.removeFooterView(mFoot);
		}
		mPage=1;
		mMaxPage=1;
		getRecordListByType(mRecordType);
	}
	
	@Override
	public void onScrollToBottom() {
		// Loads more only when no refresh or load is running and either pages remain or the last
		// load failed beyond page 1. Example: mPage 2, mMaxPage 5, last load ok gives a request
		// for page 3; if that fails, mPage stays 3 and the next scroll retries page 3.
		if(!isPulltoRefresh &&!isGetting &&(mPage<mMaxPage||(!isSuccess&&mPage>1))){
			if(isSuccess){
				mPage++;
			}
			getRecordListByType(mRecordType);
		}
	}
	
	@Override
	public void onTry() {
		// Unlike onRefresh, this clears the rows at once and leaves isPulltoRefresh false, so the
		// full loading view shows and results append to an empty list.
		if(mLvDisplay.getFooterViewsCount()>0){
			mLvDisplay.removeFooterView(mFoot);
		}
		mPage=1;
		mMaxPage=1;
		mDealLists.clear();
		mAdapter.notifyDataSetChanged();
		getRecordListByType(mRecordType);
	}
	/*
	 * 获取列表数据
	 */
	private void getRecordListByType(String type){
		// A pull refresh shows its own header indicator and later pages use the footer, so the
		// full loading view is only for a first-page load.
		if(!isPulltoRefresh &&mPage==1){
			mContentLayout.showLoading();
		}
		isGetting=true;
		RequestManager.getInstance(mContext).getDealList(this.type,state,time,customtime,oppsite,mPage, new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject response) {
				// State 1 is success; any other state shows the error view and the server's msg.
				switch (response.optInt("state")) {
				case 1:
					isSuccess=true;
					isGetting=false;
					if(isPulltoRefresh){
						mDealLists.clear();
					}
					JSONObject data=response.optJSONObject("data");
					//head
					total=data.optInt("total");
					mHeadView.getmTvHeadViewTotal().setText(total+"");
					
					mMaxPage=data.optJSONObject("page").optInt("pagecount");
					//list
					JSONArray items=data.optJSONArray("items");
					if(isPulltoRefresh){
						// A refresh rebuilds the unsaved read ids from the fresh first page.
						mNewReadIds.clear();
					}
					for(int i=0;i<items.length();i++){
						// Items with paytype 2 become WithdrawList; every other item becomes
						// RevenueList.
						if(items.optJSONObject(i).optInt("paytype")==2){
							WithdrawList withdrawList=new WithdrawList(items.optJSONObject(i));
							mDealLists.add(withdrawList);
						}else{
							RevenueList revenueList=new RevenueList(items.optJSONObject(i));
							// The first showpurse-1 record fixes mLastTime to its updatetime's
							// first ten characters; for revenue lists, the stored read ids for
							// that key are loaded before the remaining items are checked.
							if(!isLastTimeRecord &&revenueList.getShowpurse()==1){
								mLastTime=revenueList.getUpdatetime().substring(0, 10);
								isLastTimeRecord=true;
								if(mRecordType.equals(mContext.getResources().getString(R.string.revenue))){
									getRevenueLast();//设置数据
								}
							}
							if(revenueList.getShowpurse()==1){
								// Records not yet stored as read are collected for saving; they
								// are flagged read when loaded by a refresh and unread when loaded
								// by paging.
								if(!mReadIds.contains(revenueList.getId())){
									if(isPulltoRefresh){
										revenueList.setRead(true);
									}else{
										revenueList.setRead(false);
									}
									mNewReadIds.add(revenueList.getId());
								}
							}
							mDealLists.add(revenueList);
						}
					}
					//添加底部
					if(mLvDisplay.getFooterViewsCount()>0){
						mLvDisplay.removeFooterView(mFoot);
					}
					mLvDisplay.addFooterView(mFoot);
					mAdapter.notifyDataSetChanged();
					//刷新
					if(isPulltoRefresh){
						isPulltoRefresh=false;
						mLvDisplay.onRefreshComplete();
					}
					//移除
					if(mPage>=mMaxPage){
						if(mLvDisplay.getFooterViewsCount()>0){
							mLvDisplay.removeFooterView(mFoot);
						}
					}
					if(EmptyUtil.isEmpty(mDealLists)){
						mContentLayout.showLoadingError(ContentLayout.Type.EMPTY);
					}else{
						mContentLayout.showContent();
					}
					break;
				default:
					mContentLayout.showLoadingError(ContentLayout.Type.ERROR);
					Toast.makeText(mContext, response.optString("msg"), Toast.LENGTH_SHORT).show();
					isSuccess=false;
					isGetting=false;
					if(isPulltoRefresh){
						isPulltoRefresh=false;
						mLvDisplay.onRefreshComplete();
					}
					break;
				}
			}
			
			@Override
			public void onReLogin() {
				ReLogin.reLogin(mContext);
			}
			
			@Override
			public void onError() {
				// A first-page failure replaces the content with the error view, while a
				// later-page failure keeps the rows and shows a toast; isSuccess false makes the
				// next scroll retry the same page.
				if(mPage==1){
					mContentLayout.showLoadingError(ContentLayout.Type.ERROR);
				}else{
					Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
				}
				isSuccess=false;
				isGetting=false;
				if(isPulltoRefresh){
					isPulltoRefresh=false;
					mLvDisplay.onRefreshComplete();
				}
			}
		});
	}

	/**
	 * 筛选数据
	 * @param dealtype
	 * @param condition
	 */
	public void getDatasByCondition(String dealtype,String condition) {
		mLayoutContainer.setVisibility(View.GONE);
		mLayoutContainer.setVisibility(View.GONE);
		//init data
		String[] str=condition.split(":");
		if(str!=null &&str.length>1){
			mTabLayout.setTabTitle(str[1]);
		}
		switch (mTabLayout.getmFinanceTabType()) {
		case TYPE:
			type=str[0];
			break;
		case STATE:
			state=str[0];
			break;
		case TIME:
			if(EmptyUtil.isEmpty(str[0])){
				time="";
				customtime=str[1];
				mTabLayout.setTabTitle("自定义时间");
			}else{
				time=str[0];
				customtime="";
			}
			break;
		case OPPSITE:
			// The opposite filter keeps the whole string; an empty one restores the default tab
			// title.
			oppsite=condition;
			if(condition.equals("")){
				mTabLayout.setTabTitle("对方");
			}else{
				mTabLayout.setTabTitle(oppsite);
			}
			break;
		default:
			break;
		}
		//刷新界面
		mTabLayout.changeTabType(mTabLayout.getmFinanceTabType());
		mTabLayout.setmFinanceTabType(FinanceTabLayout.FinanceTabType.NONE);
		mLvDisplay.onManualRefresh();
	}
	
	@Override
	public void onTabChanged(FinanceTabLayout.FinanceTabType tabType) {
		// Tapping the tab that is already open closes its panel; any other tab swaps in its
		// condition fragment, preselected with the current filter, and is recorded as open.
		if(tabType==mTabLayout.getmFinanceTabType()){
			mLayoutContainer.setVisibility(View.GONE);
			mTabLayout.setmFinanceTabType(FinanceTabLayout.FinanceTabType.NONE);
		}else{
			mLayoutContainer.setVisibility(View.VISIBLE);
			FragmentTransaction ft=fm.beginTransaction();
			switch (tabType) {
			case TYPE:
				mConditionTypeFragment.setSelect(type);
				ft.replace(R.id.dealrecordlist_layout_container, mConditionTypeFragment);
				break;
			case STATE:
				mConditionStateFragment.setSelect(state);
				ft.replace(R.id.dealrecordlist_layout_container, mConditionStateFragment);
				break;
			case TIME:
				mConditionTimeFragment.setTime(time);
				ft.replace(R.id.dealrecordlist_layout_container, mConditionTimeFragment);
				break;
			case OPPSITE:
				mConditionOppsiteFragment.setSelect(oppsite);
				ft.replace(R.id.dealrecordlist_layout_container, mConditionOppsiteFragment);
				break;
			default:
				break;
			}
			ft.commit();
			mTabLayout.setmFinanceTabType(tabType);
		}
	}
	/**
	 * 保存数据
	 */
	private void saveReadList(){
		// Stored read ids are kept as a JSON object keyed by date, each value an array of ids. New
		// ids are appended under mLastTime and then merged into mReadIds, so they are not saved
		// twice.
		SharedPreferenceUtil.setSharedStringData(mContext, "sp_time_lastread", mLastTime);
		if(mRecordType.equals(getResources().getString(R.string.revenue)) &&!EmptyUtil.isEmpty(mNewReadIds)){
			String json=SharedPreferenceUtil.getSharedStringData(mContext, "sp_revenue_last");
			JSONObject jsonObject=null;
			if(EmptyUtil.isEmpty(json)){
				jsonObject=new JSONObject();
			}else{
				try {
					jsonObject=new JSONObject(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			String ids=jsonObject.optString(mLastTime);
			JSONArray jsonArray=null;
			if(EmptyUtil.isEmpty(ids)){
				jsonArray=new JSONArray();
			}else{
				try {
					jsonArray=new JSONArray(ids);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			for(int i=0;i<mNewReadIds.size();i++){
				jsonArray.put(mNewReadIds.get(i));
			}
			try {
				jsonObject.put(mLastTime, jsonArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			//切换标记
			mReadIds.addAll(mNewReadIds);
			
			SharedPreferenceUtil.setSharedStringData(mContext, "sp_revenue_last", jsonObject.toString());
		}
	}
	/**
	 * 对账单清除上一次的数据
	 */
	private void getRevenueLast(){
		// Loads the ids stored under mLastTime into mReadIds and removes every other date key
		// before writing the object back. Example: stored {"d1":[4],"d2":[7,9]} with mLastTime
		// "d2" gives mReadIds [7,9] and stores {"d2":[7,9]}.
		mReadIds.clear();
		String json=SharedPreferenceUtil.getSharedStringData(mContext, "sp_revenue_last");
		if(EmptyUtil.isEmpty(json)){
			return;
		}
		try {
			JSONObject jsonObject=new JSONObject(json);
			Iterator<?> resultKeys=jsonObject.keys();
			while(resultKeys.hasNext()){
				String key=resultKeys.next().toString();
				if(key.equals(mLastTime)){
					String ids=jsonObject.optString(key);
					// optString returns the array's JSON text, which is parsed back here.
					JSONArray jsonArray=new JSONArray(ids);
					if(jsonArray!=null){
						for(int i=0;i<jsonArray.length();i++){
							mReadIds.add(jsonArray.optInt(i));
						}
					}
					continue;
				}
				jsonObject.remove(key);
			}
			SharedPreferenceUtil.setSharedStringData(mContext, "sp_revenue_last", jsonObject.toString());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
	}
	
}
