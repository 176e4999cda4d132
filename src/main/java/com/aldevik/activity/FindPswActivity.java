/*
 * Runs a two-step password reset. The first panel takes a user name and a picture code, and its
 * Next button asks the server to text a code to the account's phone. On success the server's user
 * id and mobile are kept, the second panel replaces the first, and a 60-second TimeCount locks the
 * resend button. The second panel sends the user id, the new password twice and the SMS code, and
 * a success result closes the screen. Back on the second panel returns to the first instead of
 * closing, and each request shows mLoadingDialog until one of its callbacks dismisses it.
 */
package com.aldevik.activity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.R;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.manager.ImageManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.GetYzmAndSet;
import com.aldevik.util.ReLogin;
import com.aldevik.view.DeleteEditText;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import org.json.JSONObject;

public class FindPswActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

	private ImageView mIvBack;
	private TextView mTvFirst;
	private TextView mTvSecond;
	private LinearLayout mLayoutPre;
	private DeleteEditText mEtUserName;
	private EditText mEtPicYzm;
	private LinearLayout mLayoutPicYzm;
	private ImageView mIvPicYzm;
	private Button mBtnSendYzm;
	private Button mBtnNext;
	private LinearLayout mLayoutNext;
	private TextView mTvHint;
	private EditText mEtPhoneYzm;
	private DeleteEditText mEtPsw;
	private DeleteEditText mEtRePsw;
	private Button mBtnConfirm;

	private LoadingDialog mLoadingDialog;

	/**
	 * True while the second panel is shown; onBackPressed reads it to step back to the first panel
	 * instead of finishing.
	 */
	private boolean isNext;
	/**
	 * Set only from a state-1 reply to the first step, and resend and reset both send this id, so
	 * they rely on that step having succeeded; until then it stays 0.
	 */
	private int userId;
	private String mobile;

	private TimeCount timeCount;

	@Override
	protected int getContentView() {
		return R.layout.activity_findpsw;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.findpsw_iv_back);
		mTvFirst = (TextView) findViewById(R.id.findpsw_tv_first);
		mTvSecond = (TextView) findViewById(R.id.findpsw_tv_second);
		mLayoutPre = (LinearLayout) findViewById(R.id.findpsw_layout_pre);
		mEtUserName = (DeleteEditText) findViewById(R.id.findpsw_et_username);
		mEtPicYzm = (EditText) findViewById(R.id.findpsw_et_picyzm);
		mLayoutPicYzm = (LinearLayout) findViewById(R.id.findpsw_layout_picyzm);
		mIvPicYzm = (ImageView) findViewById(R.id.findpsw_iv_picyzm);
		mBtnSendYzm = (Button) findViewById(R.id.findpsw_btn_sendyzm);
		mBtnNext = (Button) findViewById(R.id.findpsw_btn_next);
		mLayoutNext = (LinearLayout) findViewById(R.id.findpsw_layout_next);
		mTvHint = (TextView) findViewById(R.id.findpsw_tv_hint);
		mEtPhoneYzm = (EditText) findViewById(R.id.findpsw_et_yzm);
		mEtPsw = (DeleteEditText) findViewById(R.id.findpsw_et_psw);
		mEtRePsw = (DeleteEditText) findViewById(R.id.findpsw_et_repsw);
		mBtnConfirm = (Button) findViewById(R.id.findpsw_btn_confirm);

		// Counts the resend lock down in one-second steps over 60 seconds.
		timeCount = new TimeCount(60000, 1000L);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mLayoutPicYzm.setOnClickListener(this);
		mBtnNext.setOnClickListener(this);
		mBtnSendYzm.setOnClickListener(this);
		mBtnConfirm.setOnClickListener(this);
		mEtUserName.addTextChangedListener(this);
		mEtPicYzm.addTextChangedListener(this);
		// setOnClickListener makes a view clickable, so this call must come after it to keep Next
		// disabled until afterTextChanged sees a usable picture code.
		mBtnNext.setClickable(false);
	}

	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(this);

		mLayoutNext.setVisibility(View.GONE);
		mLayoutPre.setVisibility(View.VISIBLE);

		new GetYzmAndSet(this, mEtPhoneYzm);
		// The first picture code is loaded as the screen opens; tapping its layout loads a fresh
		// one.
		getPicYzm();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.findpsw_iv_back:
			finish();
			break;
		case R.id.findpsw_layout_picyzm:
			getPicYzm();
			break;
		case R.id.findpsw_btn_next:
			// Inputs are trimmed before the checks, so a field of only spaces counts as empty.
			findPswFirst(mEtUserName.getText().toString().trim(), mEtPicYzm.getText().toString().trim());
			break;
		case R.id.findpsw_btn_sendyzm:
			reSendYzm();
			break;
		case R.id.findpsw_btn_confirm:
			resetPsw(mEtPhoneYzm.getText().toString().trim(), mEtPsw.getText().toString().trim(), mEtRePsw.getText().toString().trim());
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if (isNext) {
			mLayoutNext.setVisibility(View.GONE);
			mLayoutPre.setVisibility(View.VISIBLE);
			isNext = false;
		} else {
			finish();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		String name = mEtUserName.getText().toString().trim();
		String picyzm = mEtPicYzm.getText().toString().trim();
		if (name != null && picyzm.length() >= 4) {
			mBtnNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_confirm_blue));
			mBtnNext.setTextColor(getResources().getColor(R.color.white));
			mBtnNext.setClickable(true);
		} else {
			mBtnNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_layout_bluestroke_transparent_corner));
			mBtnNext.setTextColor(getResources().getColor(R.color.light_blue_finance));
			mBtnNext.setClickable(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * 获取图片验证码
	 */
	private void getPicYzm() {
		// The image is requested with mImei, and findPswFirst sends the same mImei with the typed
		// code.
		ImageManager.getInstance(this).showYzmImage(mIvPicYzm, RequestManager.getInstance(this).getYZM(mImei));
	}

	/**
	 * 找回密码第一步\发送短信
	 */
	private void findPswFirst(String userName, String yzm) {
		if (EmptyUtil.isEmpty(userName)) {
			Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
			return;
		}
		if (EmptyUtil.isEmpty(yzm)) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		mLoadingDialog.show();
		RequestManager.getInstance(this).findPswFirst(userName, mImei, yzm, new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject response) {
				mLoadingDialog.dismiss();
				// Only state 1 advances; any other state shows the server's msg and leaves the
				// first panel in place.
				switch (response.optInt("state")) {
				case 1:
					userId = response.optInt("userid");
					mobile = response.optString("mobile");
					mLayoutNext.setVisibility(View.VISIBLE);
					mLayoutPre.setVisibility(View.GONE);
					// Masks the middle of the number by keeping characters 0–2 and 7–10, so
					// "12345678901" shows as "123****8901". A mobile shorter than 11 characters
					// makes substring throw.
					String phoneStr = mobile.substring(0, 3);
					String phoneEnd = mobile.substring(7, 11);
					mTvHint.setText("我们已经为您的手机" + phoneStr + "****" + phoneEnd + "发送验证码");
					// Resend is locked for 60 seconds as soon as the first code is sent.
					timeCount.start();
					isNext = true;
					break;
				default:
					Toast.makeText(FindPswActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
					break;
				}
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(FindPswActivity.this);
			}

			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(FindPswActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 重发验证码
	 */
	private void reSendYzm() {
		mLoadingDialog.show();
		RequestManager.getInstance(this).resendFindPswYzm(userId, new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject response) {
				mLoadingDialog.dismiss();
				// The server's message is shown whatever the state.
				Toast.makeText(FindPswActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
				switch (response.optInt("state")) {
				case 1:
					// During a countdown onTick keeps the button unclickable, so the timer
					// restarts here only after the previous countdown has finished.
					if (mBtnSendYzm.isClickable()) {
						timeCount.start();
					}
					break;
				}
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(FindPswActivity.this);
			}

			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(FindPswActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 重设密码
	 */
	private void resetPsw(String yzm, String psw, String repsw) {
		if (EmptyUtil.isEmpty(yzm)) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		// Only the equality of the two entries is checked here, with no length or emptiness rule,
		// so two empty entries still go to the server.
		if (!psw.equals(repsw)) {
			Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
			return;
		}
		mLoadingDialog.show();
		// Sends both password entries along with the userId from the first step and the SMS code.
		RequestManager.getInstance(this).resetPsw(userId, psw, repsw, yzm, new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject response) {
				mLoadingDialog.dismiss();
				switch (response.optInt("state")) {
				case 1:
					Toast.makeText(FindPswActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
					// On success the message is shown and the screen closes.
					finish();
					break;
				default:
					Toast.makeText(FindPswActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
					break;
				}
			}

			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(FindPswActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(FindPswActivity.this);
			}
		});
	}

	/**
	 * 计时器
	 */
	class TimeCount extends CountDownTimer {
		/**
		 * Whole seconds left, set on each tick and zeroed on finish.
		 */
		long time;

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the label and clickability, so a resend can go out and restart the timer.
			time = 0L;
			mBtnSendYzm.setText("获取验证码");
			mBtnSendYzm.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction: 42800 ms left gives 42 and the label "42秒后重发".
			time = millisUntilFinished / 1000;
			// Applied again on every tick so the button stays locked for the whole countdown.
			mBtnSendYzm.setClickable(false);
			mBtnSendYzm.setText(time + "秒后重发");
			mBtnSendYzm.setBackgroundResource(R.drawable.activity_worker_detail_btnselected);
			mBtnSendYzm.setPadding(8, 8, 8, 8);
		}
	}
}
