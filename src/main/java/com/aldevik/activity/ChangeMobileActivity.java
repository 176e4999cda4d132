/*
 * Changes the user's bound mobile number by sending an SMS code to the new number and then
 * submitting that code. A picture captcha is loaded at start and reloaded when its layout is
 * tapped. The typed captcha must have at least 4 characters before the send button becomes
 * clickable, and afterTextChanged recomputes the state of both buttons on every edit of the
 * captcha or SMS code field. A successful send starts a 60-second TimeCount that locks the send
 * button and shows the seconds left. verifyCode checks the inputs and submits them; on success it
 * returns the new number to the caller and finishes.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.manager.ImageManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.GetYzmAndSet;
import com.aldevik.util.ReLogin;
import com.aldevik.util.Util;
import com.aldevik.view.DeleteEditText;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.DisplayUtil;
import com.alnonor.libirary.utils.EmptyUtil;

import org.json.JSONObject;

/**
 * 
 * @ClassName: ChangeMobileActivity
 * 
 */
public class ChangeMobileActivity extends BaseActivity implements
		View.OnClickListener, TextWatcher {
	// 顶部返回按钮
	private ImageView mIvBack;
	// 登录手机号
	private DeleteEditText mEtMobile;
	// 图片验证码输入框
	private EditText mEtPicyzm;
	// 图片验证码布局，点击可更换验证码
	private LinearLayout mLayoutPicyzm;
	// 显示验证码的图片控件
	private ImageView mIvPicyzm;
	// 输入短信的验证码输入框
	private EditText mEtphoneyzm;
	// 发送短信验证码的按钮
	private Button mBtnSendyzm;
	// 提交更换手机号的按钮
	private Button mBtnAuth;
	// 改变发送短信验证码过程中的计时器
	private TimeCount timeCount;
	// 发送验证码过程中的加载框
	private LoadingDialog mLoadingDialog;
	// 输入变化前的文本
	private CharSequence temp;

	private GetYzmAndSet mGetyzm;

	@Override
	protected int getContentView() {
		return R.layout.activity_changemobile;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.changemobile_iv_back);
		mEtMobile = (DeleteEditText) findViewById(R.id.changemobile_et_phone);
		mEtPicyzm = (EditText) findViewById(R.id.changemobile_et_picyzm);
		mLayoutPicyzm = (LinearLayout) findViewById(R.id.changemobile_layout_picyzm);
		mIvPicyzm = (ImageView) findViewById(R.id.changemobile_iv_picyzm);
		mEtphoneyzm = (EditText) findViewById(R.id.changemobile_et_yzm);
		mBtnSendyzm = (Button) findViewById(R.id.changemobile_btn_sendyzm);
		mBtnAuth = (Button) findViewById(R.id.changemobile_btn_auth);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mBtnAuth.setOnClickListener(this);
		mBtnSendyzm.setOnClickListener(this);
		mEtPicyzm.addTextChangedListener(this);
		mLayoutPicyzm.setOnClickListener(this);
		mEtphoneyzm.addTextChangedListener(this);
	}

	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(this);
		mGetyzm = new GetYzmAndSet(this, mEtphoneyzm);
		// 初始化计时器，60秒，间隔为1秒
		timeCount = new TimeCount(60000, 1000);
		// The captcha image is requested for this device's mImei, and sendCode sends the same
		// mImei along with the typed captcha.
		ImageManager.getInstance(this).showYzmImage(
				mIvPicyzm,
				RequestManager.getInstance(ChangeMobileActivity.this).getYZM(
						mImei));
		// Submit starts unclickable; afterTextChanged enables it once the mobile, SMS code and
		// captcha fields all hold text.
		mBtnAuth.setClickable(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changemobile_iv_back:
			finish();
			break;
		case R.id.changemobile_layout_picyzm:
			// Each tap on the captcha area loads a fresh image for the same mImei.
			ImageManager.getInstance(this).showYzmImage(
					mIvPicyzm,
					RequestManager.getInstance(ChangeMobileActivity.this)
							.getYZM(mImei));
			break;
		case R.id.changemobile_btn_sendyzm:
			// The loading dialog is dismissed in every callback: result, re-login and error.
			mLoadingDialog.show();
			RequestManager.getInstance(ChangeMobileActivity.this).sendCode(3,
					mEtMobile.getText().toString().trim(), mImei,
					mEtPicyzm.getText().toString().trim(),
					new RequestCallBack<JSONObject>() {
						@Override
						public void onResult(JSONObject response) {
							mLoadingDialog.dismiss();
							switch (response.optInt("state")) {
							case 1:
								Toast.makeText(ChangeMobileActivity.this,
										response.optString("msg"),
										Toast.LENGTH_SHORT).show();
								// The countdown starts only if the send button is still clickable
								// when the response arrives; while a countdown runs, onTick keeps
								// the button unclickable.
								if (mBtnSendyzm.isClickable()) {
									(timeCount).start();
								}
								break;
							default:
								Toast.makeText(ChangeMobileActivity.this,
										response.optString("msg"),
										Toast.LENGTH_SHORT).show();
								break;
							}
						}

						@Override
						public void onReLogin() {
							mLoadingDialog.dismiss();
							ReLogin.reLogin(ChangeMobileActivity.this);
						}

						@Override
						public void onError() {
							mLoadingDialog.dismiss();
							Toast.makeText(ChangeMobileActivity.this, "网络错误",
									Toast.LENGTH_SHORT).show();
						}
					});
			break;
		case R.id.changemobile_btn_auth:
			verifyCode(mEtMobile.getText().toString().trim(), mEtphoneyzm
					.getText().toString().trim());
			break;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		temp = s;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The captcha must be non-empty after trimming and at least 4 characters long, where the
		// length includes any spaces. For example, "ab1" disables the send button and "ab12"
		// enables it.
		if (TextUtils.isEmpty(mEtPicyzm.getText().toString().trim())
				|| (mEtPicyzm.length() < 4)) {
			mBtnSendyzm.setBackgroundResource(R.drawable.button_stopzp_bg);
			// Setting a background can replace the view's padding with the drawable's padding, so
			// 4dp is applied again on each side right after it.
			mBtnSendyzm.setPadding(DisplayUtil.dip2px(4, mScreenDensity),
					DisplayUtil.dip2px(4, mScreenDensity),
					DisplayUtil.dip2px(4, mScreenDensity),
					DisplayUtil.dip2px(4, mScreenDensity));
			mBtnSendyzm.setTextColor(getResources().getColor(R.color.white));
			mBtnSendyzm.setClickable(false);
		} else {
			mBtnSendyzm
					.setBackgroundResource(R.drawable.bg_btn_confirm_blue);
			mBtnSendyzm.setPadding(DisplayUtil.dip2px(4, mScreenDensity),
					DisplayUtil.dip2px(4, mScreenDensity),
					DisplayUtil.dip2px(4, mScreenDensity),
					DisplayUtil.dip2px(4, mScreenDensity));
			mBtnSendyzm.setTextColor(getResources().getColor(R.color.white));
			mBtnSendyzm.setClickable(true);
		}
		// This check runs only when the captcha or SMS code field is edited, because the mobile
		// field has no watcher attached.
		if (TextUtils.isEmpty(mEtMobile.getText().toString().trim())
				|| (TextUtils.isEmpty(mEtphoneyzm.getText().toString().trim()))
				|| (TextUtils.isEmpty(mEtPicyzm.getText().toString().trim()))) {
			mBtnAuth.setTextColor(Color.parseColor("#00ADEE"));
			mBtnAuth.setBackgroundResource(R.drawable.bg_layout_bluestroke_transparent_corner);
			mBtnAuth.setClickable(false);
		} else if (!(TextUtils.isEmpty(mEtMobile.getText().toString().trim()))
				&& !(TextUtils.isEmpty(mEtphoneyzm.getText().toString().trim()
						.trim()))
				&& (!TextUtils.isEmpty(mEtPicyzm.getText().toString().trim()))) {
			mBtnAuth.setTextColor(getResources().getColor(R.color.white));
			mBtnAuth.setBackgroundResource(R.drawable.bottom_bar_gayblue_bt);
			mBtnAuth.setClickable(true);
		}
	}

	/**
	 * Drives the send button during the wait before another send; time holds the whole seconds
	 * left.
	 */
	class TimeCount extends CountDownTimer {
		long time;

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// This restores the label and clickability; the background stays as onTick set it
			// until afterTextChanged runs again.
			this.time = 0;
			mBtnSendyzm.setText("获取验证码");
			mBtnSendyzm.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 59500 ms left shows as 59 seconds.
			this.time = millisUntilFinished / 1000;
			mBtnSendyzm.setClickable(false);
			mBtnSendyzm.setText(time + "秒后重发");
			mBtnSendyzm
					.setBackgroundResource(R.drawable.activity_worker_detail_btnselected);
			// These are raw pixels, unlike the dp-converted padding in afterTextChanged.
			mBtnSendyzm.setPadding(8, 8, 8, 8);
		}
	}

	// 请求验证手机认证
	private void verifyCode(final String mobile, String yzm) {
		// The checks run in order, and the first one that fails shows its toast and returns before
		// any request is made. Only the mobile number and the SMS code are sent to changeMobile.
		if (EmptyUtil.isEmpty(mobile)) {
			Toast.makeText(this, "请输入电话号码", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!Util.isMobileNo(mobile)) {
			Toast.makeText(this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
			return;
		}
		if (EmptyUtil.isEmpty(mEtPicyzm.getText().toString())) {
			Toast.makeText(this, "请输入图片验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		if (EmptyUtil.isEmpty(yzm)) {
			Toast.makeText(this, "请输入手机验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		mLoadingDialog.show();
		RequestManager.getInstance(ChangeMobileActivity.this).changeMobile(
				mobile, yzm, new RequestCallBack<JSONObject>() {
					@Override
					public void onResult(JSONObject response) {
						mLoadingDialog.dismiss();
						switch (response.optInt("state")) {
						case 1:
							Toast.makeText(ChangeMobileActivity.this,
									response.optString("msg"),
									Toast.LENGTH_SHORT).show();
							// mobile is final so this callback can read it, and the caller
							// receives it in the "phone" extra along with RESULT_OK.
							setResult(RESULT_OK, new Intent().putExtra("phone",
									mobile));
							finish();
							break;
						default:
							Toast.makeText(ChangeMobileActivity.this,
									response.optString("msg"),
									Toast.LENGTH_SHORT).show();
							break;
						}
					}

					@Override
					public void onReLogin() {
						mLoadingDialog.dismiss();
						ReLogin.reLogin(ChangeMobileActivity.this);
					}

					@Override
					public void onError() {
						mLoadingDialog.dismiss();
						Toast.makeText(ChangeMobileActivity.this, "网络错误",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

}
