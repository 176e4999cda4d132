/*
 * Shows either a revenue list or a withdrawal record list, chosen by the "recordtype" string in
 * the Intent's "data" bundle. Three filter tabs (state, time, counterparty name) share one
 * container, and the matching filter fragment is swapped into it. mTabType records which panel is
 * open, and changTabByType toggles it: tapping the open tab closes it, while tapping another tab
 * swaps fragments and highlights that tab. Pull-to-refresh does not reload anything; it only ends
 * the refresh indicator after a delay. getDatasByCondition closes the panel and starts a manual
 * refresh.
 */
package com.aldevik.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.BaseActivity;
import com.aldevik.fragment.finance.ConditionListFragment;
import com.aldevik.fragment.finance.ConditionOppsiteFragment;
import com.aldevik.fragment.finance.ConditionTimeFragment;
import com.aldevik.view.DealRecordHeadView;
import com.aldevik.view.RefreshListView;

/**
 * 提现记录
 */
public class WithdrawRecordActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Which filter panel is open; NONE means the container is hidden and no tab is highlighted as
	 * open.
	 */
	private enum TabType {
		STATE, TIME, OPPSITE, NONE;
	}

	private FragmentManager fm;
	/**************************控件对象********************************/
	/**标题**/
	private TextView mTvTitle;
	/**返回**/
	private ImageView mIvBack;

	/**布局**/
	private DealRecordHeadView mHeadView;
	private LinearLayout mLayoutState;
	private LinearLayout mLayoutTime;
	private LinearLayout mLayoutOppsite;
	// 箭头
	private ImageView mIvArrowState;
	private ImageView mIvArrowTime;
	private ImageView mIvArrowOppsite;
	// 下划线
	private View mViewState;
	private View mViewTime;
	private View mViewOppsite;
	// 列表
	private RefreshListView mLvDisplay;
	
	/**类型选择（状态、时间、对方名称）**/
	private LinearLayout mLayoutContainer;
	/********************************************************************/

	/*************************数据类对象*********************************/
	private TabType mTabType = TabType.NONE;
	/**
	 * Created once in initContent; every replace in changTabByType reuses these same instances
	 * instead of building new ones.
	 */
	private ConditionListFragment mConditionStateFragment;
	private ConditionTimeFragment mConditionTimeFragment;
	private ConditionOppsiteFragment mConditionOppsiteFragment;
	
	private String recordType;
	
	@Override
	protected int getContentView() {
		return R.layout.activity_revenuerecord;
	}

	@Override
	protected void initViews() {
		mTvTitle = (TextView) findViewById(R.id.revenuerecord_tv_title);
		mIvBack = (ImageView) findViewById(R.id.revenuerecord__iv_back);

		// 布局
		mHeadView = new DealRecordHeadView(this);
		mLayoutState = (LinearLayout) findViewById(R.id.revenuerecordd_layout_condition_state);
		mIvArrowState = (ImageView) findViewById(R.id.revenuerecordd_iv_condition_state);
		mViewState = findViewById(R.id.revenuerecordd_v_condition_state);

		mLayoutTime = (LinearLayout) findViewById(R.id.revenuerecordd_layout_condition_time);
		mIvArrowTime = (ImageView) findViewById(R.id.revenuerecordd_iv_condition_time);
		mViewTime = findViewById(R.id.revenuerecordd_v_condition_time);

		mLayoutOppsite = (LinearLayout) findViewById(R.id.revenuerecordd_layout_condition_oppsite);
		mIvArrowOppsite = (ImageView) findViewById(R.id.revenuerecordd_iv_condition_oppsite);
		mViewOppsite = findViewById(R.id.revenuerecordd_v_condition_oppsite);

		mLvDisplay = (RefreshListView) findViewById(R.id.revenuerecord_lv_display);
		mLvDisplay.addHeaderView(mHeadView);
		
		mLayoutContainer = (LinearLayout) findViewById(R.id.revenuerecord_layout_container);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mLayoutState.setOnClickListener(this);
		mLayoutTime.setOnClickListener(this);
		mLayoutOppsite.setOnClickListener(this);
		mLayoutContainer.setOnClickListener(this);
	}

	@Override
	protected void initContent() {

		// Requires a "data" bundle holding "recordtype"; if either is missing, the next lines
		// throw NullPointerException. Any value other than "revenue" or "withdraw" leaves the
		// title and header style unchanged.
		Bundle bundle = getIntent().getBundleExtra("data");
		recordType = bundle.getString("recordtype");
		
		if(recordType.equals("revenue")){
			mTvTitle.setText("返费记录");
			mHeadView.setStyle(DealRecordHeadView.TypeHeadView.REVENUE);
		}else if(recordType.equals("withdraw")){
			mTvTitle.setText("提现记录");
			mHeadView.setStyle(DealRecordHeadView.TypeHeadView.WITHDRAW);
		}

		fm = getSupportFragmentManager();
		mConditionStateFragment = new ConditionListFragment();
		Bundle argumnts = new Bundle();
		// Only the state filter gets arguments, with "type" set to "state", so that fragment knows
		// which condition list it serves.
		argumnts.putString("type", "state");
		mConditionStateFragment.setArguments(argumnts);

		mConditionTimeFragment = new ConditionTimeFragment();
		mConditionOppsiteFragment = new ConditionOppsiteFragment();
		
		getRevenueRecordList();
		mLvDisplay.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// A Handler created here binds to the main looper, so RefreshRunnable runs on the
				// UI thread 2000 ms later and ends the refresh animation.
				final Handler handler=new Handler();
				handler.postDelayed(new RefreshRunnable(), 2000);
			}
		});
	}
	/**
	 * Inner class, so it can reach mLvDisplay; it ends the refresh started by the pull gesture or
	 * by onManualRefresh.
	 */
	class RefreshRunnable implements Runnable{
		
		@Override
		public void run() {
			mLvDisplay.onRefreshComplete();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.revenuerecord__iv_back:
			finish();
			break;
		// 状态
		case R.id.revenuerecordd_layout_condition_state:
			changTabByType(TabType.STATE);
			break;
		// 日期
		case R.id.revenuerecordd_layout_condition_time:
			changTabByType(TabType.TIME);
			break;
		// 对方名称
		case R.id.revenuerecordd_layout_condition_oppsite:
			changTabByType(TabType.OPPSITE);
			break;
		// A tap on the container hides it and passes the current mTabType back in. That tab then
		// matches itself and takes the close branch, which resets its arrow and sets mTabType to
		// NONE.
		case R.id.revenuerecord_layout_container:
			mLayoutContainer.setVisibility(View.GONE);
			changTabByType(mTabType);
			break;

		default:
			break;
		}
	}

	

	/**
	 * 获取提现记录列表
	 */
	private void getRevenueRecordList(){
		
	}
	
	/**
	 * 筛选
	 */
	public void getDatasByCondition(String condition){
		// Closes the filter panel the same way a tap on the container does, then starts a manual
		// refresh of the list.
		mLayoutContainer.setVisibility(View.GONE);
		changTabByType(mTabType);
		mLvDisplay.onManualRefresh();
	}
	
	
	/**
	 * 改变频道
	 */
	private void changTabByType(TabType tabType) {

		switch (tabType) {
		// 状态
		case STATE:
			if (mTabType == TabType.STATE) {
				mLayoutContainer.setVisibility(View.GONE);
				// Here an up arrow marks a closed tab and a down arrow marks the open one.
				mIvArrowState.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_up_blue));
				mTabType = TabType.NONE;
			} else {
				// Each open commits a new transaction into the same container, so the previous
				// filter fragment is removed.
				FragmentTransaction ft = fm.beginTransaction();
				ft.replace(R.id.revenuerecord_layout_container,
						mConditionStateFragment);
				// commit runs asynchronously, so the fragment appears on a later frame. Committing
				// after the activity has saved its state throws IllegalStateException.
				ft.commit();
				
				mLayoutContainer.setVisibility(View.VISIBLE);
				mIvArrowState.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_down_blue));
				mViewState.setBackgroundColor(getResources().getColor(
						R.color.light_blue));
				mTabType = TabType.STATE;
			}

			// The two other tabs are reset whichever branch ran above, so at most one tab is ever
			// highlighted as open.
			mIvArrowTime.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_arrow_up_blue));
			mViewTime.setBackgroundColor(getResources().getColor(
					R.color.list_divider_color));

			mIvArrowOppsite.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_arrow_up_blue));
			mViewOppsite.setBackgroundColor(getResources().getColor(
					R.color.list_divider_color));

			break;
		// 时间
		case TIME:
			if (mTabType == TabType.TIME) {
				mLayoutContainer.setVisibility(View.GONE);
				mIvArrowTime.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_up_blue));
				mTabType = TabType.NONE;
			} else {
				mLayoutContainer.setVisibility(View.VISIBLE);
				FragmentTransaction ft = fm.beginTransaction();
				ft.replace(R.id.revenuerecord_layout_container,
						mConditionTimeFragment);
				ft.commit();
				mIvArrowTime.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_down_blue));
				mViewTime.setBackgroundColor(getResources().getColor(
						R.color.light_blue));

				mTabType = TabType.TIME;
			}

			mIvArrowState.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_arrow_up_blue));
			mViewState.setBackgroundColor(getResources().getColor(
					R.color.list_divider_color));

			mIvArrowOppsite.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_arrow_up_blue));
			mViewOppsite.setBackgroundColor(getResources().getColor(
					R.color.list_divider_color));
			break;
		// 对方用户名
		case OPPSITE:
			if (mTabType == TabType.OPPSITE) {
				mLayoutContainer.setVisibility(View.GONE);
				mIvArrowOppsite.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_up_blue));
				mTabType = TabType.NONE;
			} else {
				mLayoutContainer.setVisibility(View.VISIBLE);
				FragmentTransaction ft = fm.beginTransaction();
				ft.replace(R.id.revenuerecord_layout_container,
						mConditionOppsiteFragment);
				ft.commit();
				mIvArrowOppsite.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_down_blue));
				mViewOppsite.setBackgroundColor(getResources().getColor(
						R.color.light_blue));

				mTabType = TabType.OPPSITE;
			}

			mIvArrowState.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_arrow_up_blue));
			mViewState.setBackgroundColor(getResources().getColor(
					R.color.list_divider_color));

			mIvArrowTime.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_arrow_up_blue));
			mViewTime.setBackgroundColor(getResources().getColor(
					R.color.list_divider_color));
			break;

		// NONE falls through here and changes nothing, which is what a container tap or a filter
		// callback gets when no panel is open.
		default:
			break;
		}
	}

	
}
