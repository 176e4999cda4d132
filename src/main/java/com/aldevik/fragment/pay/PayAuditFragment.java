/*
 * Shows a read-only pay audit summary: a head image plus name, date and amount, all read from the
 * fragment arguments. initViews binds the four views and initContent fills them, so initContent
 * relies on the views already being bound and on arguments having been set.
 */
package com.aldevik.fragment.pay;

import android.os.Bundle;
import android.widget.TextView;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.R;
import com.aldevik.manager.ImageManager;
import com.aldevik.view.CircularImageView;

public class PayAuditFragment extends BaseFragment {
	
	private CircularImageView mIvHead;
	private TextView mTvName, mTvDate, mTvMoney;

	@Override
	protected int getContentView() {
		return R.layout.fragment_pay_audit;
	}

	@Override
	protected void initViews() {
		
		mIvHead = (CircularImageView) findViewById(R.id.pay_audit_iv_head);
		mTvName = (TextView) findViewById(R.id.pay_audit_tv_name);
		mTvDate = (TextView) findViewById(R.id.pay_audit_tv_date);
		mTvMoney = (TextView) findViewById(R.id.pay_audit_tv_money);
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void initContent() {
		
		Bundle bundle = getArguments();
		
		ImageManager.getInstance(mContext).showMePeopleImage(mIvHead, bundle.getString("head"));
		mTvName.setText(bundle.getString("name"));
		mTvDate.setText(bundle.getString("date"));
		// The integer under "money" gets a 元 suffix, so 300 is shown as 300元.
		mTvMoney.setText(new StringBuilder().append(bundle.getInt("money")).append("元").toString());
	}
}
