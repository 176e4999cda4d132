/*
 * Shows guide pages from GuideAdapter in a ViewPager and slides an indicator line under them as
 * the selected page changes. onPageSelected passes each new position to moveLine, which compares
 * it with mCurPosition to choose a forward or backward animation for pages 0 to 2.
 */
package com.aldevik.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.aldevik.BaseActivity;
import com.aldevik.adapter.GuideAdapter;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
	private ViewPager mVpDisplay;
	private GuideAdapter mAdapter;
	
	private View mVLine;
	
	private int mCurPosition = 0;
	
	@Override
	protected int getContentView() {
		return R.layout.activity_guide;
	}

	@Override
	protected void initViews() {
		mVpDisplay = (ViewPager) findViewById(R.id.guide_vp_display);
		mVLine = findViewById(R.id.guide_v_line);
	}

	@Override
	protected void setListener() {
		mVpDisplay.setOnPageChangeListener(this);
	}

	@Override
	protected void initContent() {
		mAdapter = new GuideAdapter(this);
		mVpDisplay.setAdapter(mAdapter);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		moveLine(position);
	}
	
	/**
	 * X offsets are fractions of the line's own width. Forward to page 1 animates 0 to 0.9, and
	 * forward to page 2 animates 1 to 1.85. Back to page 1 animates 1.85 to 1, and back to page 0
	 * animates 0.9 to 0.
	 */
	private void moveLine(int position) {
		if (mCurPosition != position) {
			TranslateAnimation animation = null;
			if (position > mCurPosition) {
				if (position == 1) {
					animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.9f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
				}
				if (position == 2) {
					animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1.85f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
				}
			} else {
				if (position == 1) {
					animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.85f, Animation.RELATIVE_TO_SELF, 1f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
				}
				if (position == 0) {
					animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.9f, Animation.RELATIVE_TO_SELF, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
				}
			}
			// Recorded before the animation starts, so the next call compares against this page.
			mCurPosition = position;
			// A view animation does not move the view's real position; fill-after keeps the line
			// drawn at the end offset.
			animation.setFillAfter(true);
			animation.setDuration(200);
			mVLine.startAnimation(animation);
		}
	}

}
