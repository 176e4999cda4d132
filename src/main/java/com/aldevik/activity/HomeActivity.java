/*
 * Hosts a bottom tab bar whose five tabs switch between fragments that share one container.
 * initContent adds each fragment once, hidden, and changeTab then shows the chosen one and hides
 * the rest in a single transaction. mTab records the current tab, so a repeated tap is ignored.
 * Users of type 2 get no money tab and no DealRecordListFragment, so every call that touches that
 * fragment checks the type and a null reference first. onNewIntent lets callers jump to a tab or
 * rebuild the tabs, and initContent also starts a version check that can open an update dialog.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.bean.Version;
import com.aldevik.dialog.VersionDialog;
import com.aldevik.fragment.finance.DealRecordListFragment;
import com.aldevik.fragment.home.HomeFragment;
import com.aldevik.fragment.home.MeFragment;
import com.aldevik.fragment.home.PeopleFragment;
import com.aldevik.fragment.home.RecruitFragment;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.alnonor.libirary.exit.Exit;
import com.alnonor.libirary.http.request.RequestCallBack;

import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Window in milliseconds within which a second back press exits.
	 */
	private static final int INTERVAL = 2000;
	
	private LinearLayout mLayoutHome, mLayoutRecruit, mLayoutPeople,
			mLayoutMoney, mLayoutMe;

	private HomeFragment mHomeFragment;
	private RecruitFragment mRecruitFragment;
	private PeopleFragment mPeopleFragment;
	private DealRecordListFragment mDealRecordListFragment;
	private MeFragment mMeFragment;

	/**
	 * Starts as NONE so the first changeTab(HOME) is not skipped by the equality check in
	 * changeTab.
	 */
	private Tab mTab = Tab.NONE;
	private long mExitTime;

	private enum Tab {
		NONE, HOME, RECRUIT, PEOPLE, MONEY, ME
	}

	@Override
	public void onBackPressed() {
		// When the recruit tab is visible and its dismiss returns true, the press is used up there
		// and the exit logic is skipped.
		if(mRecruitFragment.isVisible() && mRecruitFragment.dismiss()){
			//退出搜索页面
		}else{
			// Two presses within INTERVAL exit. With mExitTime at 10000, a press at 11500 gives
			// 1500, which is not above 2000, so the app exits. A press at 12500 gives 2500, which
			// only shows the toast and restarts the window.
			if (System.currentTimeMillis() - mExitTime > INTERVAL) {
				Toast.makeText(this, "再按一次返回键,可直接退出程序", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
				
			} else {
				// 退出程序
				Exit.getInstance().exit();
				// Ends the whole process once Exit has run.
				System.exit(0);
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Action values: 0 opens the people tab, 1 opens the recruit tab with sort 0, and 2
		// rebuilds the tabs for the current user type. -1 or any other value does nothing.
		int action = intent.getIntExtra("action", -1);
		switch (action) {
		case 0:
			intentToPeople();
			break;
		case 1:
			intentToRecruit(0);
			break;
		case 2:
			if(DataManager.getInstance(this).getUserType() == 2) {
				mLayoutMoney.setVisibility(View.GONE);
			} else {
				mLayoutMoney.setVisibility(View.VISIBLE);
			}
			FragmentTransaction fraManager = getSupportFragmentManager()
					.beginTransaction();
			if (mHomeFragment != null)
				fraManager.hide(mHomeFragment);
			// The recruit fragment is replaced by a fresh, hidden instance rather than just
			// hidden, so its state starts over.
			if (mRecruitFragment != null) {
				fraManager.hide(mRecruitFragment);
				fraManager.remove(mRecruitFragment);
				mRecruitFragment = new RecruitFragment();
				fraManager.add(R.id.home_layout_container, mRecruitFragment);
				fraManager.hide(mRecruitFragment);
			}
			if (mPeopleFragment != null)
				fraManager.hide(mPeopleFragment);
			if (mDealRecordListFragment != null)
				fraManager.hide(mDealRecordListFragment);
			// initLayout is called on the me fragment while it stays hidden.
			if (mMeFragment != null) {
				mMeFragment.initLayout();
				fraManager.hide(mMeFragment);
			}
			
			// For users not of type 2, the deal fragment is added back, as a new instance or as an
			// existing one that is not attached. For type 2 it is removed and set to null. This
			// keeps it in step with the money tab visibility set above.
			if(DataManager.getInstance(this).getUserType() != 2) {
				if (mDealRecordListFragment == null) {
					mDealRecordListFragment = new DealRecordListFragment();
					fraManager.add(R.id.home_layout_container,
							mDealRecordListFragment);
					fraManager.hide(mDealRecordListFragment);
				} else if (!mDealRecordListFragment.isAdded()) {
					fraManager.add(R.id.home_layout_container,
							mDealRecordListFragment);
					fraManager.hide(mDealRecordListFragment);
				}
				fraManager.commit();
			} else {
				if (mDealRecordListFragment != null && mDealRecordListFragment.isAdded()) {
					fraManager.remove(mDealRecordListFragment);
				}
				// This branch commits allowing state loss, while the branch above uses commit,
				// which throws if the activity state has already been saved.
				fraManager.commitAllowingStateLoss();
				mDealRecordListFragment = null;
			}
			// Resetting mTab forces changeTab to run its show/hide transaction even when HOME was
			// already current.
			mTab = Tab.NONE;
			changeTab(Tab.HOME);
			break;
		default:
			break;
		}
	}

	/**
	 * Empty and without a call to super, so no activity or fragment state is written to the
	 * bundle.
	 */
	@Override
	protected void onSaveInstanceState(Bundle paramBundle) {

	}

	@Override
	protected int getContentView() {
		return R.layout.activity_home;
	}

	@Override
	protected void initViews() {
		mLayoutHome = (LinearLayout) findViewById(R.id.home_layout_home);
		mLayoutRecruit = (LinearLayout) findViewById(R.id.home_layout_recruit);
		mLayoutPeople = (LinearLayout) findViewById(R.id.home_layout_people);
		mLayoutMoney = (LinearLayout) findViewById(R.id.home_layout_money);
		mLayoutMe = (LinearLayout) findViewById(R.id.home_layout_me);
	}

	@Override
	protected void setListener() {
		mLayoutHome.setOnClickListener(this);
		mLayoutRecruit.setOnClickListener(this);
		mLayoutPeople.setOnClickListener(this);
		mLayoutMoney.setOnClickListener(this);
		mLayoutMe.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		if(DataManager.getInstance(this).getUserType() == 2) {
			mLayoutMoney.setVisibility(View.GONE);
		} else {
			mLayoutMoney.setVisibility(View.VISIBLE);
		}
		
		mHomeFragment = new HomeFragment();
		mRecruitFragment = new RecruitFragment();
		mPeopleFragment = new PeopleFragment();
		// Only users not of type 2 get a deal fragment added; the block below replaces this
		// instance with the one actually added.
		mDealRecordListFragment = new DealRecordListFragment();
		mMeFragment = new MeFragment();

		FragmentTransaction fraManager = getSupportFragmentManager()
				.beginTransaction();
		fraManager.add(R.id.home_layout_container, mHomeFragment);
		fraManager.add(R.id.home_layout_container, mRecruitFragment);
		fraManager.add(R.id.home_layout_container, mPeopleFragment);
		fraManager.add(R.id.home_layout_container, mMeFragment);
		fraManager.hide(mHomeFragment);
		fraManager.hide(mRecruitFragment);
		fraManager.hide(mPeopleFragment);
		fraManager.hide(mMeFragment);
		
		if (DataManager.getInstance(this).getUserType() != 2) {
			mDealRecordListFragment = new DealRecordListFragment();
			fraManager.add(R.id.home_layout_container, mDealRecordListFragment);
			fraManager.hide(mDealRecordListFragment);
		}
		// All adds and hides go into one transaction, before changeTab opens a second one that
		// shows the home fragment.
		fraManager.commitAllowingStateLoss();
		mTab = Tab.NONE;
		changeTab(Tab.HOME);

		// Starts the server version request once the tabs are set up.
		checkVersion();
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.home_layout_home:
			changeTab(Tab.HOME);
			break;
		case R.id.home_layout_recruit:
			changeTab(Tab.RECRUIT);
			break;
		case R.id.home_layout_people:
			changeTab(Tab.PEOPLE);
			break;
		case R.id.home_layout_money:
			changeTab(Tab.MONEY);
			break;
		case R.id.home_layout_me:
			changeTab(Tab.ME);
			break;
		}
	}

	private void changeTab(Tab tab) {
		// A null mTab is treated as no tab selected.
		if (mTab == null) {
			mTab = Tab.NONE;
		}
		// Selecting the current tab again changes nothing.
		if (mTab != tab) {
			mTab = tab;
			mLayoutHome.setSelected(mTab == Tab.HOME);
			mLayoutRecruit.setSelected(mTab == Tab.RECRUIT);
			mLayoutPeople.setSelected(mTab == Tab.PEOPLE);
			mLayoutMoney.setSelected(mTab == Tab.MONEY);
			mLayoutMe.setSelected(mTab == Tab.ME);

			// Both checks run against the fragment that was visible until now, letting it dismiss
			// what it has open before it is hidden.
			if(mHomeFragment != null && mHomeFragment.isVisible()){
				//如果当前是HomeFragment，则处理
				mHomeFragment.dismissCustomer();
			}
			if(mRecruitFragment != null && mRecruitFragment.isVisible()){
				//如果当前是RecruitFragment，则处理
				mRecruitFragment.dismiss();
			}
			
			FragmentTransaction fraManager = getSupportFragmentManager()
					.beginTransaction();
			switch (mTab) {
			case HOME:
				fraManager.show(mHomeFragment);
				fraManager.hide(mRecruitFragment);
				fraManager.hide(mPeopleFragment);
				if (DataManager.getInstance(this).getUserType() != 2
						&& mDealRecordListFragment != null)
					fraManager.hide(mDealRecordListFragment);
				fraManager.hide(mMeFragment);
				break;
			case RECRUIT:
				fraManager.show(mRecruitFragment);
				fraManager.hide(mHomeFragment);
				fraManager.hide(mPeopleFragment);
				if (DataManager.getInstance(this).getUserType() != 2
						&& mDealRecordListFragment != null)
					fraManager.hide(mDealRecordListFragment);
				fraManager.hide(mMeFragment);
				break;
			case PEOPLE:
				fraManager.show(mPeopleFragment);
				fraManager.hide(mHomeFragment);
				fraManager.hide(mRecruitFragment);
				if (DataManager.getInstance(this).getUserType() != 2
						&& mDealRecordListFragment != null)
					fraManager.hide(mDealRecordListFragment);
				fraManager.hide(mMeFragment);
				break;
			// For type 2 users nothing is shown here and every other tab is hidden, though for
			// them the money tab is GONE and cannot be tapped.
			case MONEY:
				if (DataManager.getInstance(this).getUserType() != 2
						&& mDealRecordListFragment != null)
					fraManager.show(mDealRecordListFragment);
				fraManager.hide(mHomeFragment);
				fraManager.hide(mRecruitFragment);
				fraManager.hide(mPeopleFragment);
				fraManager.hide(mMeFragment);
				break;
			case ME:
				fraManager.show(mMeFragment);
				fraManager.hide(mHomeFragment);
				fraManager.hide(mRecruitFragment);
				fraManager.hide(mPeopleFragment);
				if (DataManager.getInstance(this).getUserType() != 2
						&& mDealRecordListFragment != null)
					fraManager.hide(mDealRecordListFragment);
				break;

			default:
				break;
			}
			// State loss is allowed, so a tab switch after the state has been saved does not
			// throw.
			fraManager.commitAllowingStateLoss();
		}
	}

	/**
	 * 直接跳转到“人气”页面
	 */
	public void intentToPeople() {
		// The fragment is told first, then the tab is shown. If PEOPLE is already current,
		// changeTab does nothing and only the fragment call takes effect.
		mPeopleFragment.intentToPeople();
		changeTab(Tab.PEOPLE);
	}
	
	/**
	 * 直接跳转到人气页面的经纪人管理界面
	 */
	public void intentToEnrollManager(){
		mPeopleFragment.intentToEnrollManager();
		changeTab(Tab.PEOPLE);
	}

	/**
	 * 直接跳转到"招聘"页面
	 */
	public void intentToRecruit(int sort) {
		// sort is passed straight to the recruit fragment before the tab switch.
		mRecruitFragment.intentToRecruit(sort);
		changeTab(Tab.RECRUIT);
	}

	/**
	 * 检查版本更新
	 */
	private void checkVersion() {
		RequestManager.getInstance(this).getVersion(
				new RequestCallBack<JSONObject>() {
					@Override
					public void onResult(JSONObject object) {
						Version version = new Version();
						version.toObject(object);
						// Fallback when the installed versionName cannot be read or parsed as a
						// number. For example, "1.2.1" fails Double.parseDouble and leaves 1.0.
						double systemVersion = 1.0;
						try {
							PackageManager manager = HomeActivity.this
									.getPackageManager();
							PackageInfo info = manager.getPackageInfo(
									HomeActivity.this.getPackageName(), 0);
							systemVersion = Double.parseDouble(info.versionName);
						} catch (Exception e) {
						}
						// Numeric comparison: a server value of 1.3 against an installed "1.2"
						// gives 1.3 > 1.2 and shows the dialog; equal or lower values show
						// nothing.
						if (version.getVersionName() > systemVersion) {
							new VersionDialog(HomeActivity.this, version)
									.show();
						}
					}

					@Override
					public void onReLogin() {
						ReLogin.reLogin(HomeActivity.this);
					}

					// Request failures are ignored, so no update prompt appears.
					@Override
					public void onError() {
					}
				});
	}
}
