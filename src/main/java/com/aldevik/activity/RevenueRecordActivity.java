/*
 * Shows a refreshable revenue list under a header view, with three filter tabs (state, time,
 * oppsite) that each open a dropdown panel. changTabByType is the single place that changes panel
 * state. It toggles the tapped tab, loads that tab's fragment into the panel container with
 * replace, and sets arrow icons and underline colours for all three tabs. mTabType records which
 * tab is open, or NONE when the panel is closed. A tap on the panel backdrop or a call to
 * getDatasByCondition closes the panel; the latter also starts a list refresh.
 */
package com.aldevik.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aldevik.BaseActivity;
import com.aldevik.fragment.finance.ConditionListFragment;
import com.aldevik.fragment.finance.ConditionOppsiteFragment;
import com.aldevik.fragment.finance.ConditionTimeFragment;
import com.aldevik.view.DealRecordHeadView;
import com.aldevik.view.RefreshListView;

public class RevenueRecordActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mIvBack;

	private FragmentManager fragmentManager;

	private LinearLayout mLayoutState;
	private ImageView mIvArrowState;
	private View mViewState;

	private LinearLayout mLayoutTime;
	private ImageView mIvArrowTime;
	private View mViewTime;

	private LinearLayout mLayoutOppsite;
	private ImageView mIvArrowOppsite;
	private View mViewOppsite;

	private DealRecordHeadView mHeadView;
	private RefreshListView mLvDisplay;

	private LinearLayout mLayoutContainer;

	private ConditionListFragment mConditionStateFragment;
	private ConditionTimeFragment mConditionTimeFragment;
	private ConditionOppsiteFragment mConditionOppsiteFragment;

	/**
	 * NONE means no panel is open. If changTabByType receives NONE, it falls to its default branch
	 * and changes nothing.
	 */
	private TabType mTabType = TabType.NONE;

	private enum TabType {
		STATE, TIME, OPPSITE, NONE
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_revenuerecord;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.revenuerecord__iv_back);

		// The header is built in code and attached to the list below; initContent later styles it
		// as a revenue header.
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
		mHeadView.setStyle(DealRecordHeadView.TypeHeadView.REVENUE);

		fragmentManager = getSupportFragmentManager();
		mConditionStateFragment = new ConditionListFragment();
		// Only the state fragment gets arguments, the key "type" with value "state". The time and
		// oppsite fragments are created without a Bundle.
		Bundle type = new Bundle();
		type.putString("type", "state");
		mConditionStateFragment.setArguments(type);
		mConditionTimeFragment = new ConditionTimeFragment();
		mConditionOppsiteFragment = new ConditionOppsiteFragment();
		
		getRevenueRecordList();
		
		// Refresh is not tied to any loading. Every pull, and every onManualRefresh call, just
		// ends the refreshing state 2000 ms later through a Handler on the thread that ran
		// onRefresh.
		mLvDisplay.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mLvDisplay.onRefreshComplete();
						
					}
				}, 2000);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.revenuerecord__iv_back:
			finish();
			break;
		case R.id.revenuerecordd_layout_condition_state:
			changTabByType(TabType.STATE);
			break;
		case R.id.revenuerecordd_layout_condition_time:
			changTabByType(TabType.TIME);
			break;
		case R.id.revenuerecordd_layout_condition_oppsite:
			changTabByType(TabType.OPPSITE);
			break;
		// A tap on the panel area hides it and passes the current tab back to changTabByType.
		// Because that tab equals mTabType, the closing branch runs. Example: with TIME open, the
		// tap resets the time arrow to up and sets mTabType to NONE.
		case R.id.revenuerecord_layout_container:
			mLayoutContainer.setVisibility(View.GONE);
			changTabByType(mTabType);
			break;
		default:
			break;
		}
	}

	private void getRevenueRecordList() {
	}
	
	/**
	 * Closes the panel the same way a backdrop tap does, then asks the list to refresh. The
	 * condition argument is not read here.
	 */
	public void getDatasByCondition(String condition) {
		mLayoutContainer.setVisibility(View.GONE);
		changTabByType(mTabType);
		
		mLvDisplay.onManualRefresh();
	}

	/**
	 * Toggle rule: choosing the open tab hides the panel and sets NONE. Choosing another tab
	 * replaces the container's fragment, so only one filter fragment is attached at a time. It
	 * also shows the panel and marks that tab with a down arrow and a light blue underline. In
	 * every case the other two tabs get an up arrow and the divider colour.
	 */
	private void changTabByType(TabType tabType) {
		switch (tabType) {
		case STATE:
			if (mTabType == TabType.STATE) {
				mLayoutContainer.setVisibility(View.GONE);
				mIvArrowState.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_up_blue));

				mTabType = TabType.NONE;
			} else {
				// This branch commits before making the panel visible, while the other two tabs
				// show the panel first. Commit is asynchronous, so both orders end with the
				// fragment displayed in a visible panel.
				FragmentTransaction ft = fragmentManager.beginTransaction();
				ft.replace(R.id.revenuerecord_layout_container, mConditionStateFragment);
				ft.commit();

				mLayoutContainer.setVisibility(View.VISIBLE);

				mIvArrowState.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_down_blue));
				mViewState.setBackgroundColor(getResources().getColor(R.color.light_blue));

				mTabType = TabType.STATE;
			}

			mIvArrowTime.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_up_blue));
			mViewTime.setBackgroundColor(getResources().getColor(R.color.list_divider_color));

			mIvArrowOppsite.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_up_blue));
			mViewOppsite.setBackgroundColor(getResources().getColor(R.color.list_divider_color));

			break;

		case TIME:
			if (mTabType == TabType.TIME) {
				mLayoutContainer.setVisibility(View.GONE);
				mIvArrowTime.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_up_blue));

				mTabType = TabType.NONE;
			} else {
				mLayoutContainer.setVisibility(View.VISIBLE);

				FragmentTransaction ft = fragmentManager.beginTransaction();
				ft.replace(R.id.revenuerecord_layout_container, mConditionTimeFragment);
				ft.commit();

				mIvArrowTime.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_down_blue));
				mViewTime.setBackgroundColor(getResources().getColor(R.color.light_blue));

				mTabType = TabType.TIME;
			}

			mIvArrowState.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_up_blue));
			mViewState.setBackgroundColor(getResources().getColor(R.color.list_divider_color));

			mIvArrowOppsite.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_up_blue));
			mViewOppsite.setBackgroundColor(getResources().getColor(R.color.list_divider_color));

			break;

		case OPPSITE:
			if (mTabType == TabType.OPPSITE) {
				mLayoutContainer.setVisibility(View.GONE);

				mIvArrowOppsite.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_up_blue));

				mTabType = TabType.NONE;
			} else {
				mLayoutContainer.setVisibility(View.VISIBLE);

				FragmentTransaction ft = fragmentManager.beginTransaction();
				ft.replace(R.id.revenuerecord_layout_container, mConditionOppsiteFragment);
				ft.commit();

				mIvArrowOppsite.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_down_blue));
				mViewOppsite.setBackgroundColor(getResources().getColor(R.color.light_blue));

				mTabType = TabType.OPPSITE;
			}

			mIvArrowState.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_up_blue));
			mViewState.setBackgroundColor(getResources().getColor(R.color.list_divider_color));

			mIvArrowTime.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_up_blue));
			mViewTime.setBackgroundColor(getResources().getColor(R.color.list_divider_color));

			break;
		default:
			break;
		}
	}

}
