/*
 * Shows one of two child recruit lists in a shared container and passes tab, search and navigation
 * calls to whichever child is visible. initContent adds both children hidden in one transaction
 * and then calls changeTab, which shows one child and hides the other. isShowTab, search and
 * getSearchFragment decide where to delegate by checking each child's isVisible.
 */
package com.aldevik.fragment.recruit;

import android.support.v4.app.FragmentTransaction;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.R;

public class AllRecruitFragment extends BaseFragment {

	/**
	 * Picks the visible child: RETURNFEE shows mReturnFeeRecruitFragment and NO_RETURNFEE shows
	 * mServiceRecruitFragment.
	 */
	public enum Tab {
		RETURNFEE, NO_RETURNFEE;
	}

	/**
	 * Stays null until the first changeTab, so the call from initContent always passes the
	 * inequality check and commits.
	 */
	private Tab mTab;

	private ReturnFeeRecruitFragment mReturnFeeRecruitFragment;// 带返费的招聘信息
	private NoReturnFeeRecruitFragment mServiceRecruitFragment;// 服务的招聘信息

	@Override
	protected int getContentView() {
		return R.layout.fragment_all_recruit;
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initContent() {

		// 初始化子Fragment
		mReturnFeeRecruitFragment = new ReturnFeeRecruitFragment();
		mServiceRecruitFragment = new NoReturnFeeRecruitFragment();

		FragmentTransaction fragmentTransaction = getChildFragmentManager()
				.beginTransaction();
		fragmentTransaction.add(R.id.allrecruit_layout_container,
				mReturnFeeRecruitFragment);
		fragmentTransaction.add(R.id.allrecruit_layout_container,
				mServiceRecruitFragment);

		// Both children start hidden so that only changeTab decides which one appears; otherwise
		// both would be drawn stacked in the same container.
		fragmentTransaction.hide(mReturnFeeRecruitFragment);
		fragmentTransaction.hide(mServiceRecruitFragment);

		fragmentTransaction.commit();

		changeTab(Tab.RETURNFEE);
	}

	public void changeTab(Tab tab) {

		// Asking for the current tab does nothing, so no empty transaction is committed.
		if (mTab != tab) {

			mTab = tab;

			FragmentTransaction fragmentTransaction = getChildFragmentManager()
					.beginTransaction();

			switch (mTab) {
			case RETURNFEE:
				fragmentTransaction.show(mReturnFeeRecruitFragment);
				fragmentTransaction.hide(mServiceRecruitFragment);
				break;

			case NO_RETURNFEE:

				fragmentTransaction.show(mServiceRecruitFragment);
				fragmentTransaction.hide(mReturnFeeRecruitFragment);
				break;
			}

			fragmentTransaction.commit();

		}
	}

	public boolean isShowTab() {
		if (mReturnFeeRecruitFragment.isVisible()) {
			return mReturnFeeRecruitFragment.isShowTab();
		} else if (mServiceRecruitFragment.isVisible()) {
			return mServiceRecruitFragment.isShowTab();
		}

		// If neither child is visible yet, for example when this fragment is hidden, the answer is
		// false.
		return false;
	}

	public void search(String key) {
		if (mReturnFeeRecruitFragment.isVisible()) {
			mReturnFeeRecruitFragment.search(key);
		}

		if (mServiceRecruitFragment.isVisible()) {
			mServiceRecruitFragment.search(key);
		}
	}

	public SearchRecruitFragment getSearchFragment() {
		if (mReturnFeeRecruitFragment.isVisible()) {
			return mReturnFeeRecruitFragment.getSearchFragment();
		} else if (mServiceRecruitFragment.isVisible()) {
			return mServiceRecruitFragment.getSearchFragment();
		}

		// When no child is visible, a new unattached instance is returned, so callers never
		// receive null.
		return new SearchRecruitFragment();
	}

	public void intentToRecruit(int id) {

		// Both children get the id, whichever one is visible. The switch below does nothing if the
		// return-fee tab is already current.
		mReturnFeeRecruitFragment.intentToRecruit(id);
		mServiceRecruitFragment.intentToRecruit(id);

		changeTab(Tab.RETURNFEE);
	}
}
