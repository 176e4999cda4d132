/*
 * Lets the user set a withdrawal password after proving ownership of the phone with an SMS code.
 * To send the code, the user first types a picture captcha into a YzmDialog, and getPhoneYzmNet
 * posts it together with the device IMEI. On success, a 60-second TimeCount locks the send button.
 * The confirm button runs checkPsw, then setPsw, which on success stores a shared-preference flag,
 * returns RESULT_OK with "ispswset" true to the caller and closes. Both requests share one
 * LoadingDialog, which every callback branch dismisses.
 */
package com.aldevik.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.dialog.LoadingDialog;
import com.aldevik.dialog.YzmDialog;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.GetYzmAndSet;
import com.aldevik.util.ReLogin;
import com.alnonor.libirary.activity.BaseActivity;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import org.json.JSONObject;

public class WithdrawSetPswActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView mIvBack;
	private TextView mTvPhone;
	private Button mBtnSendAuth, mBtnConfirm;
	private EditText mEtAuth, mEtPsw, mEtPswConfirm;
	/**
	 * Created by initData during initViews, so it exists before any click can start it.
	 */
	private TimeCount timeCount;
	/**
	 * Device id read in initContent; it is handed to the captcha dialog and sent with the SMS code
	 * request.
	 */
	private String mImei;
	private LoadingDialog mLoadingDialog;
	private GetYzmAndSet mGetyzm;

	@Override
	protected int getContentView() {
		return R.layout.activity_withdrawsetpsw;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.withdrawsetpsw_iv_back);
		mTvPhone = (TextView) findViewById(R.id.withdrawasetpsw_tv_phone);
		mEtAuth = (EditText) findViewById(R.id.withdrawasetpsw_et_auth);
		mEtPsw = (EditText) findViewById(R.id.withdrawasetpsw_et_psw);
		mEtPswConfirm = (EditText) findViewById(R.id.withdrawasetpsw_et_pswconfirm);
		mBtnSendAuth = (Button) findViewById(R.id.withdrawasetpsw_btn_sendauth);
		mBtnConfirm = (Button) findViewById(R.id.withdrawsetpsw_btn_confirm);
		initData();
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mBtnSendAuth.setOnClickListener(this);
		mBtnConfirm.setOnClickListener(this);
		
	}

	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(this);
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		mImei = tm.getDeviceId();
		mTvPhone.setText(DataManager.getInstance(this).getMobile());
		mGetyzm = new GetYzmAndSet(this, mEtAuth);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.withdrawsetpsw_iv_back:
			finish();
			break;
		case R.id.withdrawasetpsw_btn_sendauth:
			// Touching outside does not close the dialog. It closes only on cancel or after the
			// SMS request reports success.
			final YzmDialog dialog = new YzmDialog(this, mImei);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			dialog.setLeftBtn(0, "取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setRightBtn(0, "确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads the captcha text from the dialog through setEtContent and trims it.
					// Blank input only shows a toast and leaves the dialog open for another try.
					String getzym = dialog.setEtContent().trim();
					if (TextUtils.isEmpty(getzym)) {
						Toast.makeText(WithdrawSetPswActivity.this, "请输入图片验证码", Toast.LENGTH_SHORT)
								.show();
					} else {
						getPhoneYzmNet(dialog, getzym);
					}
				}
			});
			break;
		case R.id.withdrawsetpsw_btn_confirm:
			// checkPsw shows its own toast when it fails, so nothing more is done on false.
			if (checkPsw())
				setPsw();
			break;
		}
	}

	private void initData() {
		// 倒计时类
		timeCount = new TimeCount(60000, 1000);
	}

	/**
	 * 提交前判断信息是否完整
	 */
	private boolean checkPsw() {
		// The checks run in order: the code, then both password fields, then whether they match.
		// Only the first failing check shows a toast. For example, an empty code with mismatched
		// passwords reports only the missing code.
		boolean isValid = false;
		if (EmptyUtil.isEmpty(mEtAuth.getText().toString().trim())) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
		} else if (EmptyUtil.isEmpty(mEtPsw.getText().toString().trim())
				|| EmptyUtil.isEmpty(mEtPswConfirm.getText().toString().trim())) {
			Toast.makeText(this, "请将体现密码输入并加以确认", Toast.LENGTH_SHORT).show();
		} else if (!mEtPsw.getText().toString().trim()
				.equals(mEtPswConfirm.getText().toString().trim())) {
			Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
		} else {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * 获取手机验证码
	 */
	private void getPhoneYzmNet(final YzmDialog dialog, final String picyzm) {
		mLoadingDialog.show();
		RequestManager.getInstance(this).sendFinanceCode(2, mImei,
				picyzm, new RequestCallBack<JSONObject>() {
					public void onResult(JSONObject result) {
						mLoadingDialog.dismiss();
						// A "state" of 1 means the code was sent. Any other value, including a
						// missing key (optInt then gives 0), shows the server's "msg" and keeps
						// the dialog open.
						switch (result.optInt("state")) {
						case 1:
							// Starts the timer only when the button is not locked by a running
							// countdown, so a second success during a countdown does not restart
							// it.
							if (mBtnSendAuth.isClickable())
								timeCount.start();
							dialog.dismiss();
							break;
						default:
							Toast.makeText(WithdrawSetPswActivity.this,
									result.optString("msg"), Toast.LENGTH_SHORT).show();
							break;
						}
					};

					public void onReLogin() {
						mLoadingDialog.dismiss();
						ReLogin.reLogin(WithdrawSetPswActivity.this);
					};

					public void onError() {
						mLoadingDialog.dismiss();
						Toast.makeText(WithdrawSetPswActivity.this, "网络错误", Toast.LENGTH_SHORT)
								.show();
					};
				});
	}

	/**
	 * 设置提现密码
	 */
	private void setPsw() {
		// Only the first password field is sent; checkPsw has already made sure it equals the
		// confirmation.
		String yzm = mEtAuth.getText().toString().trim();
		String psw = mEtPsw.getText().toString().trim();
		mLoadingDialog.show();
		RequestManager.getInstance(this).addWithdrawalsPassword(yzm, psw,
				new RequestCallBack<JSONObject>() {
					public void onResult(JSONObject result) {
						// The server message is shown for every result, success or failure, before
						// state is checked.
						Toast.makeText(WithdrawSetPswActivity.this,
								result.optString("msg"), Toast.LENGTH_SHORT).show();
						mLoadingDialog.dismiss();
						switch (result.optInt("state")) {
						case 1:
							// On success, persists "sp_withdraw_issetpsw" as true and reports
							// "ispswset" to the launching activity through the result Intent.
							SharedPreferenceUtil.setSharedBooleanData(
									WithdrawSetPswActivity.this,
									"sp_withdraw_issetpsw", true);
							setResult(RESULT_OK, new Intent().putExtra(
									"ispswset", true));
							finish();
							break;
						default:
							break;
						}
					};

					public void onError() {
						mLoadingDialog.dismiss();
						Toast.makeText(WithdrawSetPswActivity.this, "网络错误", Toast.LENGTH_SHORT)
								.show();
					};

					public void onReLogin() {
						mLoadingDialog.dismiss();
						ReLogin.reLogin(WithdrawSetPswActivity.this);
					};
				});
	}

	/*
	 * 定义一个倒计时的内部类
	 */
	class TimeCount extends CountDownTimer {
		/**
		 * Remaining whole seconds, set on each tick and reset to 0 on finish.
		 */
		long time;

		/**
		 * Constructed in initData with 60000 ms in total and a 1000 ms interval, so the label
		 * updates about once a second for a minute.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			time = 0;
			mBtnSendAuth.setText("获取验证码");
			mBtnSendAuth.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division truncates: 59,400 ms left gives 59, so the label reads "59秒后重发".
			time = millisUntilFinished / 1000;
			// Every tick locks and restyles the button again. This keeps it unclickable for the
			// whole countdown until onFinish unlocks it.
			mBtnSendAuth.setClickable(false);
			mBtnSendAuth.setText(time + "秒后重发");
			mBtnSendAuth
					.setBackgroundResource(R.drawable.activity_worker_detail_btnselected);
			mBtnSendAuth.setPadding(8, 8, 8, 8);
		}
	}

}
