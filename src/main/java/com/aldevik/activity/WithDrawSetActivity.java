/*
 * Shows the withdrawal settings screen with three rows: identity verification status, the
 * withdrawal password, and bank card status. initViews binds the views and setListener routes
 * their clicks. initContent sets the password and card rows from boolean intent extras. onResume
 * then rewrites the password, identity and card rows from SharedPreferences each time the screen
 * resumes. The password row's click handler does not read preferences; it picks the set or edit
 * screen from the visibility of the state label that these methods toggle.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnonor.libirary.activity.BaseActivity;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

public class WithDrawSetActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mIvBack;
	private RelativeLayout mLayoutSetIdCard;
	private TextView mTvSetIdState;
	private RelativeLayout mLayoutSetPsw;
	private ImageView mIvPsw;
	private TextView mTvPswInfo;
	private View mVSetPsw;
	private TextView mTvSetPswState;
	private RelativeLayout mLayoutAddCard;
	private TextView mTvAddCardState;

	private boolean pswset;

	private static final int SETPSW = 1;
	/**
	 * Request code for the edit-password screen; onActivityResult only forwards to super, so this
	 * result triggers nothing here.
	 */
	private static final int EDITPSW = 2;

	@Override
	protected int getContentView() {
		return R.layout.activity_withdrawset;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.withdrawset_iv_back);
		mLayoutSetIdCard = (RelativeLayout) findViewById(R.id.withdrawset_layout_setid);
		mTvSetIdState = (TextView) findViewById(R.id.withdrawset_tv_setidstate);
		mLayoutSetPsw = (RelativeLayout) findViewById(R.id.withdrawset_layout_setpsw);
		mIvPsw = (ImageView) findViewById(R.id.withdrawset_iv_psw);
		mTvPswInfo = (TextView) findViewById(R.id.withdrawset_tv_psw);
		mVSetPsw = findViewById(R.id.withdrawset_view_setpsw);
		mTvSetPswState = (TextView) findViewById(R.id.withdrawset_tv_pswstate);
		mLayoutAddCard = (RelativeLayout) findViewById(R.id.withdrawset_layout_addcard);
		mTvAddCardState = (TextView) findViewById(R.id.withdrawset_tv_addcardstate);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A true flag switches the row to the edit wording and hides the state label; onClick
		// later treats that hidden label as "password already set".
		if(SharedPreferenceUtil.getSharedBooleanData(WithDrawSetActivity.this, "sp_withdraw_issetpsw")){
			mIvPsw.setImageResource(R.drawable.ic_lock_open);
			mTvPswInfo.setText("修改提现密码");
			mTvSetPswState.setVisibility(View.GONE);
		}else {
			mIvPsw.setImageResource(R.drawable.ic_pswset);
			mTvPswInfo.setText("设置提现密码");
			mTvSetPswState.setVisibility(View.VISIBLE);
		}
		// Maps the stored verification code to a label: -1 unverified, 0 pending review, 1
		// unconfirmed, 2 rejected, 3 verified; any other value clears the label.
		int idstate = SharedPreferenceUtil.getSharedIntData(WithDrawSetActivity.this, "sp_withdraw_idauth");
		switch (idstate) {
		case -1:
			mTvSetIdState.setText("未认证");
			break;
		case 0:
			mTvSetIdState.setText("待审核");
			break;
		case 1:
			mTvSetIdState.setText("未确认");
			break;
		case 2:
			mTvSetIdState.setText("审核未通过");
			break;
		case 3:
			mTvSetIdState.setText("已认证");
			break;

		default:
			mTvSetIdState.setText("");
			break;
		}
		// False shows the "not added" label; true clears the text but leaves the label's
		// visibility as it was.
		boolean isBankAdded = SharedPreferenceUtil.getSharedBooleanData(WithDrawSetActivity.this, "sp_withdraw_addbank");
		if (isBankAdded) {
			mTvAddCardState.setText("");
		}else {
			mTvAddCardState.setText("未添加");
		}
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mLayoutSetIdCard.setOnClickListener(this);
		mLayoutSetPsw.setOnClickListener(this);
		mLayoutAddCard.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		// Same two branches as onResume, but driven by an extra that defaults to false when
		// absent.
		if(getIntent().getBooleanExtra("ispswset", false)){
			mIvPsw.setImageResource(R.drawable.ic_lock_open);
			mTvPswInfo.setText("修改提现密码");
			mTvSetPswState.setVisibility(View.GONE);
		}else {
			mIvPsw.setImageResource(R.drawable.ic_pswset);
			mTvPswInfo.setText("设置提现密码");
			mTvSetPswState.setVisibility(View.VISIBLE);
		}
		// Only hides the label; a false or missing extra leaves its layout visibility unchanged.
		if (getIntent().getBooleanExtra("isbankadd", false)) {
			mTvAddCardState.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.withdrawset_iv_back:
			finish();
			break;
		case R.id.withdrawset_layout_setid:
			Intent intent_setid = new Intent(WithDrawSetActivity.this, WithdrawAuthActivity.class);
			startActivity(intent_setid);
			break;
		case R.id.withdrawset_layout_setpsw:
			// the state label is visible only while no password has been set yet
			if (mTvSetPswState.getVisibility() == View.VISIBLE) {
				Intent intent_setpsw = new Intent(WithDrawSetActivity.this, WithdrawSetPswActivity.class);
				startActivity(intent_setpsw);
			}else {
				Intent intent_editpsw = new Intent(WithDrawSetActivity.this, WithdrawEditPswActivity.class);
				// Only the edit screen is started for a result, under EDITPSW; the set screen uses
				// a plain start.
				startActivityForResult(intent_editpsw, EDITPSW);
			}
			break;
		case R.id.withdrawset_layout_addcard:
			Intent intent_addcard = new Intent(WithDrawSetActivity.this, BankcardManageActivity.class);
			startActivity(intent_addcard);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
