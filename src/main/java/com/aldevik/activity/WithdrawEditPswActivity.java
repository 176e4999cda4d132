/*
 * Lets the user set a new withdrawal password after verifying with an SMS code. initContent reads
 * the device ID and shows the stored mobile number. The send button passes that ID, the code field
 * and the button itself to GetPhoneYzmFromNet. The confirm button runs checkPsw first and calls
 * editPsw only when it passes. editPsw sends the code, password and confirmation through
 * RequestManager and returns RESULT_OK to the caller only when the server reports state 1.
 */
package com.aldevik.activity;

import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.manager.DataManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.GetPhoneYzmFromNet;
import com.aldevik.util.ReLogin;
import com.alnonor.libirary.activity.BaseActivity;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import org.json.JSONObject;

/**
 * 修改提现密码
 */
public class WithdrawEditPswActivity extends BaseActivity implements View.OnClickListener {

	/************************控件对象*************************/
	/**返回**/
	private ImageView mIvBack;
	private TextView mTvPhone;
	private EditText mEtAuth;
	private EditText mEtPsw;
	private EditText mEtPswConfirm;
	private Button mBtnSendAuth;
	private Button mBtnConfirm;

	/************************数据*************************/
	private String mImei;
	
	/**
	 * 初始化布局
	 */
	@Override
	protected int getContentView() {
		return R.layout.activity_withdraweditpsw;
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.withdraweditpsw__iv_back);
		mTvPhone = (TextView) findViewById(R.id.withdraweditpsw_tv_phone);
		mEtAuth = (EditText) findViewById(R.id.withdraweditpsw_et_auth);
		mEtPsw = (EditText) findViewById(R.id.withdraweditpsw_et_psw);
		mEtPswConfirm = (EditText) findViewById(R.id.withdraweditpsw_et_pswconfirm);
		mBtnSendAuth = (Button) findViewById(R.id.withdraweditpsw_btn_sendauth);
		mBtnConfirm = (Button) findViewById(R.id.withdraweditpsw_btn_confirm);
	}

	/**
	 * 点击监听
	 */
	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mBtnSendAuth.setOnClickListener(this);
		mBtnConfirm.setOnClickListener(this);
	}

	/**
	 * 页面初始化
	 */
	@Override
	protected void initContent() {
		TelephonyManager manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// getDeviceId needs the READ_PHONE_STATE permission; without it Android throws
		// SecurityException here.
		mImei = manager.getDeviceId();

		mTvPhone.setText(DataManager.getInstance(this).getMobile());
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.withdraweditpsw__iv_back:
			finish();
			break;
		//获取短信验证码
		case R.id.withdraweditpsw_btn_sendauth:
			getPhoneYzmNet();

			break;
		case R.id.withdraweditpsw_btn_confirm:
			if(checkPsw()){
				editPsw();
			}
			break;
		

		default:
			break;
		}
	}

	/**
	 * Checks run in order and stop at the first failure, so only one toast appears: code, then
	 * both passwords present, then equality. Every value is trimmed first, so "abc " and "abc"
	 * count as matching. The method returns true only when all three checks pass.
	 */
	private boolean checkPsw() {
		boolean isSave = false;
		
		// 1.验证码
		if (EmptyUtil.isEmpty(mEtAuth.getText().toString().trim())) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
		} else {
			// 2.提现密码
			if (EmptyUtil.isEmpty(mEtPsw.getText().toString().trim())||EmptyUtil.isEmpty(mEtPswConfirm.getText().toString().trim())) {
				Toast.makeText(this, "请将体现密码输入并加以确认", Toast.LENGTH_SHORT).show();
			} else {
				//3.两次密码输入一致
				if (mEtPsw.getText().toString().trim().equals(mEtPswConfirm.getText().toString().trim())) {
					isSave = true;
				}else{
					Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();	
				}
			}

		}

		return isSave;
	}
	/*******************************************网络请求**********************************************************/
	/**
	 * 获取验证码（网络请求）
	 */
	private void getPhoneYzmNet() {

		// The code field and send button are handed to the helper along with this activity, so the
		// helper can act on them directly.
		GetPhoneYzmFromNet getPhoneYzmFromNet = new GetPhoneYzmFromNet(this,4, mEtAuth, mBtnSendAuth);
		getPhoneYzmFromNet.getPhoneYzmNet(3, mImei);
	}
	
	/**
	 * 修改提现密码
	 */
	private void editPsw(){
		// The values are trimmed exactly as in checkPsw, so the server receives the same strings
		// that passed validation.
		String yzm = mEtAuth.getText().toString().trim();
		String psw = mEtPsw.getText().toString().trim();
		String repsw = mEtPswConfirm.getText().toString().trim();
		RequestManager.getInstance(this).changeWithdrawalsPassword(yzm, psw, repsw, new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject result) {
				
				// The server's "msg" text is shown whatever the outcome, so failures show the
				// server's own explanation.
				Toast.makeText(WithdrawEditPswActivity.this, result.optString("msg"), Toast.LENGTH_SHORT).show();
				// Only state 1 sets RESULT_OK and closes the screen. Every other state leaves the
				// inputs in place so the user can try again.
				switch (result.optInt("state")) {
				case 1:
					setResult(RESULT_OK);
					finish();
					break;

				default:
					break;
				}
			}

			@Override
			public void onError() {
				Toast.makeText(WithdrawEditPswActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onReLogin() {
				// Called when the request layer reports that the session needs a fresh login;
				// ReLogin handles it with this activity as context.
				ReLogin.reLogin(WithdrawEditPswActivity.this);				
			}
		});
	}
}
