/*
 * Lets the user pick one of up to three payment options, then submits the payment through
 * RequestManager and finishes it according to the choice. The option layouts act as tabs: their
 * selected state, the description text and the content box background change together in onClick.
 * That selected state is read again inside the request callback to decide where the payment goes.
 * The fields set in initContent (mIsEnough and the loading dialog) are shared by the click handler
 * and pay(). A loading dialog is shown before the request and closed in every callback.
 */
package com.aldevik.fragment.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.R;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.manager.AlipayManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.manager.WxPayManager;
import com.aldevik.util.ReLogin;
import com.alnonor.libirary.http.request.RequestCallBack;

import org.json.JSONObject;

public class PayFragment extends BaseFragment implements View.OnClickListener {
	
	private static final String ALIPAY = "支付宝是国内领先的独立第三方支付平台,致力于为中国电子商务提供简单、安全、快速的在线支付解决方案.";
	private static final String WXPAY = "微信支付是由腾讯公司知名移动社交软件微信及第三方支付平台财付通联合推出的移动支付创新产品.";
	private static final String BALANCE = "账户余额指您职多多经纪人财务管理中账户资金,您可以直接用来支付经纪人认证所需资金,不需其他支付方式.";
	private String mMoneyStr;
	/**
	 * mIsEnough equal to 1 means the account balance may be used, which adds a third option; any
	 * other value offers only two.
	 */
	private int mMoney, mIsEnough;
	
	private TextView mTvMoney, mTvCheck1, mTvCheck2, mTvCheck3, mTvContent;
	private LinearLayout mLayoutCheck1, mLayoutCheck2, mLayoutCheck3, mLayoutContent;
	private EditText mEtName, mEtPhone, mEtRemarks;
	private Button mBtnPay;
	private LoadingDialog mLoadingDialog;

	@Override
	protected int getContentView() {
		return R.layout.fragment_pay;
	}

	@Override
	protected void initViews() {
		
		mTvMoney = (TextView) findViewById(R.id.pay_tv_money);
		mLayoutCheck1 = (LinearLayout) findViewById(R.id.pay_layout_check1);
			mTvCheck1 = (TextView) findViewById(R.id.pay_tv_check1);
		mLayoutCheck2 = (LinearLayout) findViewById(R.id.pay_layout_check2);
			mTvCheck2 = (TextView) findViewById(R.id.pay_tv_check2);
		mLayoutCheck3 = (LinearLayout) findViewById(R.id.pay_layout_check3);
			mTvCheck3 = (TextView) findViewById(R.id.pay_tv_check3);
		mLayoutContent = (LinearLayout) findViewById(R.id.pay_layout_content);
			mTvContent = (TextView) findViewById(R.id.pay_tv_content);
			
		mEtName = (EditText) findViewById(R.id.pay_et_name);
		mEtPhone = (EditText) findViewById(R.id.pay_et_phone);
		mEtRemarks = (EditText) findViewById(R.id.pay_et_remarks);
		
		mBtnPay = (Button) findViewById(R.id.pay_btn_pay);
	}

	@Override
	protected void setListener() {
		
		mLayoutCheck1.setOnClickListener(this);
		mLayoutCheck2.setOnClickListener(this);
		mLayoutCheck3.setOnClickListener(this);
		
		mBtnPay.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		
		mLoadingDialog = new LoadingDialog(mContext);
		
		Bundle bundle = getArguments();
		
		mMoney = bundle.getInt("money");
		mIsEnough = bundle.getInt("isEnough");
		mMoneyStr = bundle.getString("money_str");
		
		// The amount on screen is the preformatted "money_str" argument. The amount handed to the
		// payment managers comes back in the server response instead.
		mTvMoney.setText(mMoneyStr);
		
		// The first option starts selected, so tapping pay without choosing anything uses it.
		mTvCheck1.setText("支付宝");
		mLayoutCheck1.setSelected(true);
		mLayoutContent.setBackgroundResource(R.drawable.bg_box_left);
		mTvContent.setText(ALIPAY);
		
		// With 1 the right slot is the balance option. Otherwise the middle slot is hidden with
		// INVISIBLE, which keeps its space, and the right slot becomes the WxPayManager option so
		// it still uses the right-hand box background.
		if (1 == mIsEnough) {
			mTvCheck2.setText("微信"); 
			mTvCheck3.setText("账户余额");
		} else {
			mLayoutCheck2.setVisibility(View.INVISIBLE);
			mTvCheck3.setText("微信");
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.pay_layout_check1:
			mLayoutCheck1.setSelected(true);
			mLayoutCheck2.setSelected(false);
			mLayoutCheck3.setSelected(false);
			mTvContent.setText(ALIPAY);
			mLayoutContent.setBackgroundResource(R.drawable.bg_box_left);
			break;
			
		case R.id.pay_layout_check2:
			mLayoutCheck1.setSelected(false);
			mLayoutCheck2.setSelected(true);
			mLayoutCheck3.setSelected(false);
			mTvContent.setText(WXPAY);
			mLayoutContent.setBackgroundResource(R.drawable.bg_box_center);
			break;
			
		case R.id.pay_layout_check3:
			mLayoutCheck1.setSelected(false);
			mLayoutCheck2.setSelected(false);
			mLayoutCheck3.setSelected(true);
			// The right slot's description follows mIsEnough because that slot's meaning changes
			// with it.
			mTvContent.setText(1 == mIsEnough ? BALANCE : WXPAY);
			mLayoutContent.setBackgroundResource(R.drawable.bg_box_right);
			break;
			
		case R.id.pay_btn_pay:
			pay();
			break;

		default:
			break;
		}
	}

	private void pay() {
		
		mLoadingDialog.show();
		
		// type is 1 only when the balance option exists and is selected; every other choice sends
		// 0.
		final int type = 1 == mIsEnough && mLayoutCheck3.isSelected() ? 1 : 0;
		
		RequestManager.getInstance(mContext).pay(
				type,
				mEtName.getText().toString().trim(),
				mEtPhone.getText().toString().trim(),
				mEtRemarks.getText().toString().trim(),
				new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject response) {
						
						// Each callback dismisses the loading dialog first, so it does not stay up
						// once the request ends.
						mLoadingDialog.dismiss();
						
						// A state of 1 marks success; any other state shows the server's msg text.
						if (1 == response.optInt("state")) {
							
							// For balance payments the response ends the flow: a toast, then a
							// broadcast that any receiver of this action can pick up.
							if (1 == type) {
								
								Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
								
								Intent intent = new Intent("com.aldevik.pay.success.Action");
								mActivity.sendBroadcast(intent);
							} else {
								
								JSONObject data = response.optJSONObject("data");
								
								// If data is absent nothing further happens, with the dialog
								// already closed.
								if (null != data) {
									
									String orderId = data.optString("bianhao");
									double money = data.optDouble("chongzhimoney");
									
									// Only check1 goes to AlipayManager. Check2, and check3 when
									// no balance option exists, go to WxPayManager.
									if (mLayoutCheck1.isSelected()) {
										
										// The amount is passed as the double's text, so 12.5
										// becomes "12.5".
										AlipayManager.getInstance(mActivity).pay(orderId, "劳务经纪人", "劳务经纪人", new StringBuilder().append(money).toString());
									} else {
										
										// The amount is passed as whole hundredths: 12.5 becomes
										// 1250, and the int cast drops any fraction left after
										// multiplying.
										WxPayManager.getInstance(mContext).pay(orderId, new StringBuilder().append((int) (money * 100)).toString());
									}
								}
							}
						} else {
							
							Toast.makeText(mContext, response.optString("msg"), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onReLogin() {
						
						mLoadingDialog.dismiss();
						ReLogin.reLogin(mContext);
					}

					@Override
					public void onError() {
						
						mLoadingDialog.dismiss();
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
					}
				});
	}
}
