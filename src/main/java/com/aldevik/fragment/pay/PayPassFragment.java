/*
 * Shows a head image, name and id read from the fragment arguments under "head", "name" and "id".
 * initViews binds the three views and initContent fills them; there are no listeners.
 */
package com.aldevik.fragment.pay;

import android.os.Bundle;
import android.widget.TextView;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.R;
import com.aldevik.manager.ImageManager;
import com.aldevik.view.CircularImageView;

public class PayPassFragment extends BaseFragment {
	
	private CircularImageView mIvHead;
	private TextView mTvName, mTvId;

	@Override
	protected int getContentView() {
		return R.layout.fragment_pay_pass;
	}

	@Override
	protected void initViews() {
		
		mIvHead = (CircularImageView) findViewById(R.id.pay_pass_iv_head);
		mTvName = (TextView) findViewById(R.id.pay_pass_tv_name);
		mTvId = (TextView) findViewById(R.id.pay_pass_tv_id);
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	protected void initContent() {
		
		Bundle bundle = getArguments();
		
		// The image goes through ImageManager instead of being set on the view directly, using the
		// string passed under "head".
		ImageManager.getInstance(mContext).showMePeopleImage(mIvHead, bundle.getString("head"));
		mTvName.setText(bundle.getString("name"));
		mTvId.setText(bundle.getString("id"));
	}
}
