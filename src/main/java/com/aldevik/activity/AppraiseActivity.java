/*
 * Shows three appraisal lists as tabs over one container. Three fragments are added once and then
 * shown or hidden, so each keeps its state between switches. changeTab is the single path that
 * updates the tab highlights, the indicator views and the visible fragment, and it does nothing
 * when the tab does not change. The starting tab comes from the "noAppraise" extra. A new intent
 * delivered to an existing instance always moves to the NO tab and refreshes it.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.BaseActivity;
import com.aldevik.fragment.appraise.NoAppraiseFragment;
import com.aldevik.fragment.appraise.PeopleAppraiseFragment;
import com.aldevik.fragment.appraise.ReceiverAppraiseFragment;

public class AppraiseActivity extends BaseActivity implements View.OnClickListener {
	private ImageView mIvBack;
	private TextView mTvMy;
	private LinearLayout mLayoutReceiver;
	private View mVReceiver;
	private LinearLayout mLayoutPeople;
	private View mVPeople;
	private LinearLayout mLayoutNo;
	private View mVNo;
	private ReceiverAppraiseFragment mReceiverAppraiseFragment;
	private PeopleAppraiseFragment mPeopleAppraiseFragment;
	private NoAppraiseFragment mNoAppraiseFragment;
	/**
	 * Null until the first changeTab, so that first call always passes the guard.
	 */
	private Tab mTab;;

	private enum Tab {
		RECEIVER, PEOPLE, NO
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The fragments exist only after initContent. The new intent's extras are not read: it
		// always selects NO and asks that fragment to refresh.
		if (mNoAppraiseFragment != null) {
			changeTab(Tab.NO);
			mNoAppraiseFragment.refresh();
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_appraise;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.appraise_iv_back);
		mTvMy = (TextView) findViewById(R.id.appraise_tv_my);
		mLayoutReceiver = (LinearLayout) findViewById(R.id.appraise_layout_receiver);
		mVReceiver = findViewById(R.id.appraise_v_receiver);
		mLayoutPeople = (LinearLayout) findViewById(R.id.appraise_layout_people);
		mVPeople = findViewById(R.id.appraise_v_people);
		mLayoutNo = (LinearLayout) findViewById(R.id.appraise_layout_no);
		mVNo = findViewById(R.id.appraise_v_no);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mTvMy.setOnClickListener(this);
		mLayoutReceiver.setOnClickListener(this);
		mLayoutPeople.setOnClickListener(this);
		mLayoutNo.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		mReceiverAppraiseFragment = new ReceiverAppraiseFragment();
		mPeopleAppraiseFragment = new PeopleAppraiseFragment();
		mNoAppraiseFragment = new NoAppraiseFragment();
		// All three fragments are added to the same container and hidden in one transaction, so
		// changeTab only has to show and hide them.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.appraise_layout_container, mReceiverAppraiseFragment);
		ft.add(R.id.appraise_layout_container, mPeopleAppraiseFragment);
		ft.add(R.id.appraise_layout_container, mNoAppraiseFragment);
		ft.hide(mReceiverAppraiseFragment);
		ft.hide(mPeopleAppraiseFragment);
		ft.hide(mNoAppraiseFragment);
		ft.commit();
		// Defaults to false when the extra is missing, which opens the RECEIVER tab;
		// AppraiseSuccessActivity passes true.
		boolean noAppraise = getIntent().getBooleanExtra("noAppraise", false);
		if (noAppraise) {
			changeTab(Tab.NO);
		} else {
			changeTab(Tab.RECEIVER);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.appraise_iv_back:
			finish();
			break;
		case R.id.appraise_tv_my:
			startActivity(new Intent(AppraiseActivity.this,
					MyAppraiseActivity.class));
			break;
		case R.id.appraise_layout_receiver:
			changeTab(Tab.RECEIVER);
			break;
		case R.id.appraise_layout_people:
			changeTab(Tab.PEOPLE);
			break;
		case R.id.appraise_layout_no:
			changeTab(Tab.NO);
			break;
		}
	}

	private void changeTab(Tab tab) {
		// A tap on the tab that is already selected returns here without starting a transaction.
		if (mTab != tab) {
			mTab = tab;
			mLayoutReceiver.setSelected(mTab == Tab.RECEIVER);
			mVReceiver.setVisibility(mTab == Tab.RECEIVER ? View.VISIBLE
					: View.GONE);
			mLayoutPeople.setSelected(mTab == Tab.PEOPLE);
			mVPeople.setVisibility(mTab == Tab.PEOPLE ? View.VISIBLE
					: View.GONE);
			mLayoutNo.setSelected(mTab == Tab.NO);
			mVNo
					.setVisibility(mTab == Tab.NO ? View.VISIBLE
							: View.GONE);
			// Exactly one fragment is shown and the other two are hidden, matching the selected
			// layout and visible indicator set above.
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			switch (mTab) {
			case RECEIVER:
				ft.show(mReceiverAppraiseFragment);
				ft.hide(mPeopleAppraiseFragment);
				ft.hide(mNoAppraiseFragment);
				break;
			case PEOPLE:
				ft.show(mPeopleAppraiseFragment);
				ft.hide(mReceiverAppraiseFragment);
				ft.hide(mNoAppraiseFragment);
				break;
			case NO:
				ft.show(mNoAppraiseFragment);
				ft.hide(mReceiverAppraiseFragment);
				ft.hide(mPeopleAppraiseFragment);
				break;
			}
			ft.commit();
		}
	}
}
