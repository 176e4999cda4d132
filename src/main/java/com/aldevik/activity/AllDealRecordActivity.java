/*
 * Shows the full deal record list with four filter tabs above it. Tapping a tab loads that tab's
 * condition fragment into a shared container and expands it; tapping the same tab again, or
 * tapping the container, collapses it. mTabType holds the one open tab (or NONE), and
 * changTabByType both reads and updates it, so every open and close path goes through that method.
 * The fragments and the FragmentManager are created in initContent, so it must have run before any
 * tab is clicked. getDatasByCondition collapses the open panel and refreshes the list, whose
 * listener only ends the refresh after two seconds.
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
import com.aldevik.R;
import com.aldevik.fragment.finance.ConditionListFragment;
import com.aldevik.fragment.finance.ConditionOppsiteFragment;
import com.aldevik.fragment.finance.ConditionTimeFragment;
import com.aldevik.view.DealRecordHeadView;
import com.aldevik.view.RefreshListView;

/**
 * 全部交易记录界面
 */
public class AllDealRecordActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView mIvBack;
	private DealRecordHeadView mHeadView;
	private LinearLayout mLayoutType;
	private ImageView mIvArrowType;
	private View mViewType;
	private LinearLayout mLayoutState;
	private ImageView mIvArrowState;
	private View mViewState;
	private LinearLayout mLayoutTime;
	private ImageView mIvArrowTime;
	private View mViewTime;
	private LinearLayout mLayoutOppsite;
	private ImageView mIvArrowOppsite;
	private View mViewOppsite;
	private RefreshListView mLvDisplay;
	private LinearLayout mLayoutContainer;

	/**
	 * Which filter panel is open; NONE means the container is collapsed and no tab is marked as
	 * open.
	 */
	private enum TabType {
		TYPE, STATE, TIME, OPPSITE, NONE
	}

	/**
	 * Starts at NONE so the first tap on any tab takes the open branch of changTabByType.
	 */
	private TabType mTabType = TabType.NONE;

	@Override
	protected int getContentView() {
		return R.layout.activity_alldealrecord;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.alldealrecord_iv_back);
		// The header is built in code rather than found in the layout and is attached to the list
		// as a header row; its style is set later in initContent.
		mHeadView = new DealRecordHeadView(this);
		mLayoutType = (LinearLayout) findViewById(R.id.alldealrecord_layout_condition_type);
		mIvArrowType = (ImageView) findViewById(R.id.alldealrecord_iv_condition_type);
		mViewType = findViewById(R.id.alldealrecord_v_condition_type);
		mLayoutState = (LinearLayout) findViewById(R.id.alldealrecord_layout_condition_state);
		mIvArrowState = (ImageView) findViewById(R.id.alldealrecord_iv_condition_state);
		mViewState = findViewById(R.id.alldealrecord_v_condition_state);
		mLayoutTime = (LinearLayout) findViewById(R.id.alldealrecord_layout_condition_time);
		mIvArrowTime = (ImageView) findViewById(R.id.alldealrecord_iv_condition_time);
		mViewTime = findViewById(R.id.alldealrecord_v_condition_time);
		mLayoutOppsite = (LinearLayout) findViewById(R.id.alldealrecord_layout_condition_oppsite);
		mIvArrowOppsite = (ImageView) findViewById(R.id.alldealrecord_iv_condition_oppsite);
		mViewOppsite = findViewById(R.id.alldealrecord_v_condition_oppsite);
		mLvDisplay = (RefreshListView) findViewById(R.id.alldealrecord_lv_display);
		mLvDisplay.addHeaderView(mHeadView);
		mLayoutContainer = (LinearLayout) findViewById(R.id.alldealrecord_layout_container);
	}

	/**
	 * Dereferences the views found in initViews, so initViews must have run first.
	 */
	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mLayoutType.setOnClickListener(this);
		mLayoutState.setOnClickListener(this);
		mLayoutTime.setOnClickListener(this);
		mLayoutOppsite.setOnClickListener(this);
		// The container itself listens for clicks so that a tap reaching it closes the open panel
		// (see onClick).
		mLayoutContainer.setOnClickListener(this);
	}

	/**
	 * Set in initContent; changTabByType uses it for every transaction, so initContent must run
	 * before any tab click.
	 */
	private FragmentManager fm;
	/**
	 * Each panel fragment is created once and reused by every replace, so the same instance is
	 * shown each time its tab opens.
	 */
	private ConditionListFragment mConditionTypeFragment;
	private ConditionListFragment mConditionStateFragment;
	private ConditionTimeFragment mConditionTimeFragment;
	private ConditionOppsiteFragment mConditionOppsiteFragment;

	@Override
	protected void initContent() {
		mHeadView.setStyle(DealRecordHeadView.TypeHeadView.ALL);
		fm = getSupportFragmentManager();
		// The type and state panels share ConditionListFragment and are told apart only by the
		// "type" argument, "type" versus "state". Arguments are set here, before the fragments are
		// ever attached.
		Bundle bTypeCondition = new Bundle();
		mConditionTypeFragment = new ConditionListFragment();
		bTypeCondition.putString("type", "type");
		mConditionTypeFragment.setArguments(bTypeCondition);
		mConditionStateFragment = new ConditionListFragment();
		Bundle bStateCondition = new Bundle();
		bStateCondition.putString("type", "state");
		mConditionStateFragment.setArguments(bStateCondition);
		// The time and oppsite panels get no arguments.
		mConditionTimeFragment = new ConditionTimeFragment();
		mConditionOppsiteFragment = new ConditionOppsiteFragment();
		mLvDisplay.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// The Handler binds to the looper of the thread running onRefresh. The only work
				// done on refresh is clearing the refresh indicator 2000 ms later.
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
		case R.id.alldealrecord_iv_back:
			finish();
			break;
		case R.id.alldealrecord_layout_condition_type:
			changTabByType(TabType.TYPE);
			break;
		case R.id.alldealrecord_layout_condition_state:
			changTabByType(TabType.STATE);
			break;
		case R.id.alldealrecord_layout_condition_time:
			changTabByType(TabType.TIME);
			break;
		case R.id.alldealrecord_layout_condition_oppsite:
			changTabByType(TabType.OPPSITE);
			break;
		// Hides the container, then passes the current tab back to changTabByType. Because it
		// equals mTabType, this takes the close branch: e.g. with STATE open, the state arrow
		// turns up and mTabType becomes NONE. With NONE the call does nothing.
		case R.id.alldealrecord_layout_container:
			mLayoutContainer.setVisibility(View.GONE);
			changTabByType(mTabType);
			break;
		default:
			break;
		}
	}

	/**
	 * Toggles one tab. If the tab is already open, the container is hidden, its arrow turns up and
	 * mTabType becomes NONE. Otherwise its fragment replaces whatever is in the container, the
	 * container is shown, its arrow turns down, its underline turns light blue and mTabType
	 * records it. In both cases the other three tabs are reset to an up arrow and the divider
	 * colour. NONE falls to default and changes nothing. The four cases differ only in which views
	 * and fragment they touch, so a change to one must be mirrored in the others.
	 */
	private void changTabByType(TabType tabType) {
		switch (tabType) {
		case TYPE:
			if (mTabType == TabType.TYPE) {
				mLayoutContainer.setVisibility(View.GONE);
				mIvArrowType.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_up_blue));
				mTabType = TabType.NONE;
			} else {
				// replace removes any other panel's fragment from the container, so only one
				// condition fragment is attached at a time.
				FragmentTransaction ft = fm.beginTransaction();
				ft.replace(R.id.alldealrecord_layout_container,
						mConditionTypeFragment);
				// commit is asynchronous, so the fragment appears on a later main-loop pass, while
				// the visibility and icon changes below apply at once.
				ft.commit();
				mLayoutContainer.setVisibility(View.VISIBLE);
				mIvArrowType.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_down_blue));
				mViewType.setBackgroundColor(getResources().getColor(
						R.color.light_blue));
				mTabType = TabType.TYPE;
			}
			// Resetting the other tabs means that switching straight from one open tab to another
			// leaves only the new one marked.
			mIvArrowState.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_arrow_up_blue));
			mViewState.setBackgroundColor(getResources().getColor(
					R.color.list_divider_color));
			mIvArrowTime.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_arrow_up_blue));
			mViewTime.setBackgroundColor(getResources().getColor(
					R.color.list_divider_color));
			mIvArrowOppsite.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_arrow_up_blue));
			mViewOppsite.setBackgroundColor(getResources().getColor(
					R.color.list_divider_color));
			break;
		case STATE:
			if (mTabType == TabType.STATE) {
				mLayoutContainer.setVisibility(View.GONE);
				mIvArrowState.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_up_blue));
				mTabType = TabType.NONE;
			} else {
				FragmentTransaction ft = fm.beginTransaction();
				ft.replace(R.id.alldealrecord_layout_container,
						mConditionStateFragment);
				ft.commit();
				mLayoutContainer.setVisibility(View.VISIBLE);
				mIvArrowState.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_down_blue));
				mViewState.setBackgroundColor(getResources().getColor(
						R.color.light_blue));
				mTabType = TabType.STATE;
			}
			mIvArrowType.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_arrow_up_blue));
			mViewType.setBackgroundColor(getResources().getColor(
					R.color.list_divider_color));
			mIvArrowTime.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_arrow_up_blue));
			mViewTime.setBackgroundColor(getResources().getColor(
					R.color.list_divider_color));
			mIvArrowOppsite.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_arrow_up_blue));
			mViewOppsite.setBackgroundColor(getResources().getColor(
					R.color.list_divider_color));
			break;
		case TIME:
			if (mTabType == TabType.TIME) {
				mLayoutContainer.setVisibility(View.GONE);
				mIvArrowTime.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_up_blue));
				mTabType = TabType.NONE;
			} else {
				FragmentTransaction ft = fm.beginTransaction();
				ft.replace(R.id.alldealrecord_layout_container,
						mConditionTimeFragment);
				ft.commit();
				mLayoutContainer.setVisibility(View.VISIBLE);
				mIvArrowTime.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_down_blue));
				mViewTime.setBackgroundColor(getResources().getColor(
						R.color.light_blue));
				mTabType = TabType.TIME;
			}
			mIvArrowType.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_arrow_up_blue));
			mViewType.setBackgroundColor(getResources().getColor(
					R.color.list_divider_color));
			mIvArrowState.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_arrow_up_blue));
			mViewState.setBackgroundColor(getResources().getColor(
					R.color.list_divider_color));
			mIvArrowOppsite.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_arrow_up_blue));
			mViewOppsite.setBackgroundColor(getResources().getColor(
					R.color.list_divider_color));
			break;
		case OPPSITE:
			if (mTabType == TabType.OPPSITE) {
				mLayoutContainer.setVisibility(View.GONE);
				mIvArrowOppsite.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_up_blue));
				mTabType = TabType.NONE;
			} else {
				FragmentTransaction ft = fm.beginTransaction();
				ft.replace(R.id.alldealrecord_layout_container,
						mConditionOppsiteFragment);
				ft.commit();
				mLayoutContainer.setVisibility(View.VISIBLE);
				mIvArrowOppsite.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_down_blue));
				mViewOppsite.setBackgroundColor(getResources().getColor(
						R.color.light_blue));
				mTabType = TabType.OPPSITE;
			}
			mIvArrowType.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_arrow_up_blue));
			mViewType.setBackgroundColor(getResources().getColor(
					R.color.list_divider_color));
			mIvArrowState.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_arrow_up_blue));
			mViewState.setBackgroundColor(getResources().getColor(
					R.color.list_divider_color));
			mIvArrowTime.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_arrow_up_blue));
			mViewTime.setBackgroundColor(getResources().getColor(
					R.color.list_divider_color));
			break;
		default:
			break;
		}
	}

	/**
	 * 根据查询条件获取数据
	 * 
	 * @param condition
	 *            查询条件
	 */
	public void getDatasByCondition(String condition) {
		// Same close sequence as a tap on the container: hide it, then send the open tab through
		// the close branch of changTabByType.
		mLayoutContainer.setVisibility(View.GONE);
		changTabByType(mTabType);
		// The list refresh starts only after the panel is closed.
		mLvDisplay.onManualRefresh();
	}
}
