/*
 * Supplies the activity_revenuingrecord layout; its setup hooks leave views, listeners and content
 * untouched.
 */
package com.aldevik.activity;

import com.aldevik.BaseActivity;

public class RevenueIngRecordActivity extends BaseActivity {

	@Override
	protected int getContentView() {
		return R.layout.activity_revenuingrecord;
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initContent() {

	}
}
