/*
 * Shows two fragments in one container and switches between them with two tab headers, each with
 * an underline view, behind a single changeTab. initContent adds both fragments hidden, then shows
 * the tab chosen by the "isGrabed" intent extra. While resumed, an ordered broadcast for
 * "com.aldevik.grab.Action" is consumed here, which switches to GRAB and refreshes that fragment.
 * A result of RESULT_OK for request code 0 refreshes the GRABED fragment, but only while it is the
 * visible tab.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aldevik.BaseActivity;
import com.aldevik.fragment.grab.GrabFragment;
import com.aldevik.fragment.grab.GrabedFragment;
import com.aldevik.manager.NotifyManager;

public class GrabActivity extends BaseActivity implements View.OnClickListener{
	private enum Tab{
		GRAB, GRABED;
	}

	private ImageView mIvBack;

	private LinearLayout mLayoutGrab;
	private View mVGrab;
	private LinearLayout mLayoutGrabed;
	private View mVGrabed;

	private GrabFragment mGrabFragment;
	private GrabedFragment mGrabedFragment;
	
	private Receiver mReceiver = new Receiver();
	/**
	 * Starts null, so the first changeTab call always differs from it and applies the views and
	 * fragments.
	 */
	private Tab mTab;
	
	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.aldevik.grab.Action");
		// High priority places this receiver early in an ordered broadcast, so the abortBroadcast
		// below can keep the action from lower-priority receivers.
		filter.setPriority(1000);
		registerReceiver(mReceiver, filter);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver(mReceiver);
	}
	
	private class Receiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			abortBroadcast();
			
			// Showing the GRAB fragment first makes sure the refresh below is seen even if GRABED
			// was showing.
			changeTab(Tab.GRAB);
			mGrabFragment.refresh();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			// The visibility check skips a refresh of a fragment the user cannot currently see.
			if (mTab == Tab.GRABED && mGrabedFragment != null && mGrabedFragment.isVisible()) {
				mGrabedFragment.refresh();
			}
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_grab;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.grab_iv_back);
		
		mLayoutGrab = (LinearLayout) findViewById(R.id.grab_layout_grab);
		mVGrab = findViewById(R.id.grab_v_grab);
		mLayoutGrabed = (LinearLayout) findViewById(R.id.grab_layout_grabed);
		mVGrabed = findViewById(R.id.grab_v_grabed);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
	
		mLayoutGrab.setOnClickListener(this);
		mLayoutGrabed.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		NotifyManager.cancel(this);
		
		mGrabFragment = new GrabFragment();
		mGrabedFragment = new GrabedFragment();
		// Both fragments are added once and kept; later tab switches only show and hide them, so
		// neither is recreated.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.grab_layout_container, mGrabFragment);
		transaction.add(R.id.grab_layout_container, mGrabedFragment);
		transaction.hide(mGrabFragment);
		transaction.hide(mGrabedFragment);
		transaction.commit();
		
		changeTab(getIntent().getBooleanExtra("isGrabed", false) ? Tab.GRABED : Tab.GRAB );
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.grab_iv_back:
			finish();
			break;
		case R.id.grab_layout_grab:
			changeTab(Tab.GRAB);
			break;
		case R.id.grab_layout_grabed:
			changeTab(Tab.GRABED);
			break;
		}
	}

	private void changeTab(Tab tab) {
		// Selecting the current tab again does nothing, so no empty transaction is committed.
		if (mTab != tab) {
			mTab = tab;
			mLayoutGrab.setSelected(mTab == Tab.GRAB);
			mVGrab.setVisibility(mTab == Tab.GRAB ? View.VISIBLE : View.GONE);
			mLayoutGrabed.setSelected(mTab == Tab.GRABED);
			mVGrabed.setVisibility(mTab == Tab.GRABED ? View.VISIBLE : View.GONE);
			
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			switch (mTab) {
			case GRAB:
				transaction.show(mGrabFragment);
				transaction.hide(mGrabedFragment);
				break;
			case GRABED:
				transaction.show(mGrabedFragment);
				transaction.hide(mGrabFragment);
				break;
			}
			transaction.commit();
		}
	}
	
	/**
	 * Lets other code switch to the GRABED tab through the same path as a tab click.
	 */
	public void intentToGrabed() {
		changeTab(Tab.GRABED);
	}

}
