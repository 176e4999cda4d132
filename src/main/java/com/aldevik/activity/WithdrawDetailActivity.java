/*
 * Shows the details of one withdrawal or transfer record, which arrives as a serialized
 * WithdrawList in the launching Intent under the key "withdrawlist". initContent reads that extra
 * and then calls setData, which fills the views found in initViews, so the views must be bound
 * before initContent runs. setData picks one of two layouts: bank-card details for a withdrawal,
 * or a free-text description for a transfer. The back button is the only click handled and simply
 * finishes the screen.
 */
package com.aldevik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.BaseActivity;
import com.aldevik.bean.WithdrawList;
import com.aldevik.util.Util;
import com.alnonor.libirary.utils.EmptyUtil;

/**
 * 提现详情
 */
public class WithdrawDetailActivity extends BaseActivity implements View.OnClickListener{
	
	/************************控件对象*************************/
	/**返回**/
	private ImageView mIvBack;
	/**银行卡信息**/
	private TextView mTvBankAddress;
	private TextView mTvCardNo;
	private TextView mTvUserName;
	/**状态**/
	private ImageView mIvState;
	private TextView mTvState;
	/**提现金额**/
	private TextView mTvMoney;
	/**处理时间**/
	private TextView mTvTime;
	/**提现编号**/
	private TextView mTvNumber;
	
	private LinearLayout mLayoutWithdraw;
	private LinearLayout mLayoutTransfer;
	/**转账描述**/
	private TextView mTvDescrip;
	
	/************************数据类对象*************************/
	private WithdrawList withdrawList;
	
	@Override
	protected int getContentView() {
		return R.layout.activity_withdrawdetail;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.withdrawdetail_iv_back);
		
		mTvBankAddress = (TextView) findViewById(R.id.withdrawdetail_tv_bankaddress);
		mTvCardNo = (TextView) findViewById(R.id.withdrawdetail_tv_cardnumber);
		mTvUserName = (TextView) findViewById(R.id.withdrawdetail_tv_username);
		
		mIvState = (ImageView) findViewById(R.id.withdrawdetail_iv_state);
		mTvState = (TextView) findViewById(R.id.withdrawdetail_tv_state);
		mTvMoney = (TextView) findViewById(R.id.withdrawdetail_tv_money);
		mTvTime = (TextView) findViewById(R.id.withdrawdetail_tv_time);
		
		mTvNumber = (TextView) findViewById(R.id.withdrawdetail_tv_number);
		mLayoutWithdraw = (LinearLayout) findViewById(R.id.withdrawdetail_layout_withdraw);
		mLayoutTransfer = (LinearLayout) findViewById(R.id.withdrawdetail_layout_transfer);
		mTvDescrip = (TextView) findViewById(R.id.withdrawdetail_tv_description);
		
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		
		// The extra must be present and non-null, because setData dereferences withdrawList
		// without a check.
		withdrawList = (WithdrawList) getIntent().getSerializableExtra("withdrawlist");
		setData();
		
		getRevenueDetail("1");
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.withdrawdetail_iv_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 获取提现详情
	 */
	private void getRevenueDetail(String id){
		
	}

	/**
	 * The status text and icon depend only on getState(): 1 shows success, and any other value
	 * (for example 0 or 2) shows failure.
	 */
	private void setData(){
			
			
			mTvState.setText(withdrawList.getState()==1?"提现成功":"提现失败");
			mIvState.setImageResource(withdrawList.getState()==1?R.drawable.ic_state_pass_big:R.drawable.ic_state_refuse);
			// Keeps only the first ten characters of the update time, so a string shorter than ten
			// characters throws StringIndexOutOfBoundsException.
			mTvTime.setText(withdrawList.getUpdatetime().subSequence(0, 10));
			mTvNumber.setText(withdrawList.getBiaohao());
			// The record counts as a transfer if any one of bank, card number or bank name is
			// empty. Only when all three are non-empty are the withdrawal layout and bank fields
			// shown.
			if (EmptyUtil.isEmpty(withdrawList.getBank())||EmptyUtil.isEmpty(withdrawList.getCard_number())||EmptyUtil.isEmpty(withdrawList.getBankname())) {//转账
				mLayoutTransfer.setVisibility(View.VISIBLE);
				mLayoutWithdraw.setVisibility(View.GONE);
				mTvDescrip.setText(withdrawList.getDescrip());
			}else{//提现
				mLayoutTransfer.setVisibility(View.GONE);
				mLayoutWithdraw.setVisibility(View.VISIBLE);
				mTvBankAddress.setText(withdrawList.getBank());
				mTvCardNo.setText(withdrawList.getCard_number());
				mTvUserName.setText(withdrawList.getBankname());
				// The amount is written only on this withdrawal branch; the transfer branch leaves
				// mTvMoney as the layout defines it.
				mTvMoney.setText(Util.getMoneyFormat(withdrawList.getPay()));

			}
	}
	
}
