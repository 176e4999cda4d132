/*
 * Signs a user in and routes them by the account's verification status. initContent restores a
 * remembered account and password from shared preferences. onClick sends taps to login, the
 * password-recovery screen, the registration screen or the remember toggle. login sends the
 * credentials with the device and push identifiers through RequestManager. On success the callback
 * writes the token and profile to shared preferences and to the DataManager singleton, then opens
 * the home screen, LoginPromptActivity or a dialog. The remember toggle's selected state is the
 * one flag shared by startup, the toggle handler and the save step after login.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.R;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.DeleteEditText;
import com.alnonor.libirary.exit.Exit;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.IntentUtil;
import com.alnonor.libirary.utils.SharedPreferenceUtil;
import com.alnonor.libirary.utils.TextLinkUtil;

import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	private DeleteEditText mEtAccount, mEtPassword;
	private Button mBtnLogin;
	private TextView mTvForget;
	/**
	 * Its selected state is the remember-account flag, read again when the login response decides
	 * whether to keep the password.
	 */
	private LinearLayout mLayoutRemeber;
	private LinearLayout mLayoutRegister;

	/**
	 * Created in initContent, so login cannot run before initContent has; it is shown when a
	 * request starts and dismissed in each of the three callbacks.
	 */
	private LoadingDialog mLoadingDialog;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// Back on this screen goes through Exit rather than only finishing this activity.
		Exit.getInstance().exit();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.aldevik.BaseActivity#getContentView()
	 */
	@Override
	protected int getContentView() {
		return R.layout.activity_login;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.aldevik.BaseActivity#initViews()
	 */
	@Override
	protected void initViews() {
		mEtAccount = (DeleteEditText) findViewById(R.id.login_et_account);
		mEtPassword = (DeleteEditText) findViewById(R.id.login_et_password);
		mBtnLogin = (Button) findViewById(R.id.login_btn_login);
		mTvForget = (TextView) findViewById(R.id.login_tv_forget);
		mLayoutRemeber = (LinearLayout) findViewById(R.id.login_layout_remeber);
		mLayoutRegister = (LinearLayout) findViewById(R.id.login_layout_register);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.aldevik.BaseActivity#setListener()
	 */
	@Override
	protected void setListener() {
		mBtnLogin.setOnClickListener(this);
		mTvForget.setOnClickListener(this);
		mLayoutRemeber.setOnClickListener(this);
		mLayoutRegister.setOnClickListener(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.aldevik.BaseActivity#initContent()
	 */
	@Override
	protected void initContent() {
		// Callers pass relogin=true to show a toast saying the account was signed in on another
		// device; when the extra is absent it defaults to false and nothing is shown.
		boolean relogin = getIntent().getBooleanExtra("relogin", false);
		if (relogin) {
			Toast.makeText(LoginActivity.this, "该账号已在其他设备登录,请重新登录",
					Toast.LENGTH_SHORT).show();
		}
		mLoadingDialog = new LoadingDialog(this);
		String account = SharedPreferenceUtil.getSharedStringData(
				LoginActivity.this, "sp_account");
		String password = SharedPreferenceUtil.getSharedStringData(
				LoginActivity.this, "sp_password");
		// The toggle is restored even when false, so the view always matches the stored flag; the
		// fields are filled only when it is true.
		boolean remember = SharedPreferenceUtil.getSharedBooleanData(
				LoginActivity.this,
				"sp_remember_account");
		mLayoutRemeber.setSelected(remember);
		if (remember) {
			mEtAccount.setText(account);
			mEtPassword.setText(password);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn_login:
			login();
			break;
		case R.id.login_tv_forget:
			startActivity(new Intent(LoginActivity.this, FindPswActivity.class));
			break;
		case R.id.login_layout_remeber:
			// The view is flipped first and its new state is then stored, so after a tap the
			// preference and the view agree.
			mLayoutRemeber.setSelected(!mLayoutRemeber.isSelected());
			SharedPreferenceUtil
					.setSharedBooleanData(LoginActivity.this,
							"sp_remember_account",
							mLayoutRemeber.isSelected());
			break;
		case R.id.login_layout_register:
			startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
			break;

		default:
			break;
		}
	}

	/**
	 * Checks the trimmed account before the password and shows at most one toast per tap; the
	 * request is sent only when both are non-empty.
	 */
	private void login() {
		final String account = mEtAccount.getText().toString().trim();
		final String password = mEtPassword.getText().toString().trim();
		if (EmptyUtil.isEmpty(account)) {
			Toast.makeText(LoginActivity.this, "小主,您还未输入账号",
					Toast.LENGTH_SHORT).show();
		} else if (EmptyUtil.isEmpty(password)) {
			Toast.makeText(LoginActivity.this, "小主,您还未输入密码",
					Toast.LENGTH_SHORT).show();
		} else {
			mLoadingDialog.show();
			// mImei comes from BaseActivity; the push channel and user ids are read from
			// DataManager at the moment of the call.
			RequestManager.getInstance(LoginActivity.this).login(account,
					password, mImei,
					DataManager.getInstance(LoginActivity.this).mPushChannelId,
					DataManager.getInstance(LoginActivity.this).mPushUserId,
					new RequestCallBack<JSONObject>() {

						@Override
						public void onResult(JSONObject response) {
							mLoadingDialog.dismiss();
							// A state of 1 is success and -4 means the account is no longer
							// served; any other state shows the server's msg.
							if (response.optInt("state") == 1) {
								SharedPreferenceUtil.setSharedStringData(
										LoginActivity.this,
										"sp_token",
										response.optString("token"));
								SharedPreferenceUtil.setSharedStringData(
										LoginActivity.this,
										"sp_account",
										account);
								// The password is kept only if remember is selected when the
								// response arrives; otherwise an empty string overwrites any
								// earlier saved password, so the next launch fills a blank field.
								SharedPreferenceUtil.setSharedStringData(
										LoginActivity.this,
										"sp_password",
										mLayoutRemeber.isSelected() ? password : "");
								// The whole response JSON is stored as well as the individual
								// fields pushed into DataManager below.
								SharedPreferenceUtil.setSharedStringData(
										LoginActivity.this,
										"sp_user_info",
										response.toString());
								// optString and optInt give an empty string or 0 for missing keys,
								// so an absent field resets the singleton to that default instead
								// of keeping the previous account's value.
								DataManager
										.getInstance(LoginActivity.this).mToken = response
										.optString("token");
								DataManager
										.getInstance(LoginActivity.this)
										.setUserType(response.optInt("usertype"));
								DataManager.getInstance(LoginActivity.this)
										.setMendianId(
												response.optInt("mendianid"));
								DataManager.getInstance(LoginActivity.this)
										.setMendianName(
												response.optString("mendianname"));
								DataManager
										.getInstance(LoginActivity.this)
										.setName(
												response.optString("truename"));
								DataManager
										.getInstance(LoginActivity.this)
										.setMobile(
												response.optString("mobile"));
								DataManager
										.getInstance(LoginActivity.this)
										.setFace(response.optString("face"));
								DataManager
										.getInstance(LoginActivity.this)
										.setIsXinYong(
												response.optInt("isxinyong"));
								DataManager
										.getInstance(LoginActivity.this)
										.setProvinceId(
												response.optInt("provinceid"));
								DataManager
										.getInstance(LoginActivity.this)
										.setProvinceName(
												response.optString("provincename"));
								DataManager.getInstance(LoginActivity.this)
										.setCityId(response.optInt("cityid"));
								DataManager
										.getInstance(LoginActivity.this)
										.setCityName(
												response.optString("cityname"));
								DataManager.getInstance(LoginActivity.this)
										.setAreaId(response.optInt("areaid"));
								DataManager
										.getInstance(LoginActivity.this)
										.setAreaName(
												response.optString("areaname"));
								// Whether this account is a direct store comes with its home data
								// (sindex/getIndex); until then the last account's answer does not hold.
								DataManager.getInstance(LoginActivity.this).mIsZhiYing = 0;

								// A missing isidcard defaults to -1 and is handled like the
								// not-verified case.
								final int isAuth = response.optInt("isidcard",
										-1);
								final String description = response
										.optString("description");
								// Case -1 falls through into case 2, so both share one branch; any
								// other value outside -1 to 2 does nothing and leaves the user on
								// this screen.
								switch (isAuth) {
								case -1:
									// 未认证
								case 2:
									// 认证失败
									if (DataManager
											.getInstance(LoginActivity.this)
											.getUserType() == 2) {
										// User type 2 only gets a dialog saying the main account
										// is not verified; other types go to the prompt screen,
										// which receives the status and the reason.
										CustomDialog dialog = new CustomDialog(
												LoginActivity.this);
										dialog.setDismissButton(CustomDialog.Type.LEFT);
										dialog.init("提示",
												"主账号未认证,子账号暂时无法登录", "", "确定",
												new CustomDialog.OnCustomDialogClickListener() {

													@Override
													public void onClick(
															CustomDialog dialog,
															CustomDialog.Type type) {
														dialog.dismiss();
													}
												}).show();
									} else {
										// 提示认证
										Intent intent = new Intent(
												LoginActivity.this,
												LoginPromptActivity.class);
										intent.putExtra("isAuth", isAuth);
										intent.putExtra("description",
												description);
										startActivity(intent);
									}
									break;
								// In review: both account kinds get a dialog that differs only in
								// wording, and the login screen stays open.
								case 0:
									// 认证中
									if (DataManager
											.getInstance(LoginActivity.this)
											.getUserType() == 2) {
										CustomDialog dialog = new CustomDialog(
												LoginActivity.this);
										dialog.setDismissButton(CustomDialog.Type.LEFT);
										dialog.init("提示",
												"主账号正在认证,子账号暂时无法登录", "", "确定",
												new CustomDialog.OnCustomDialogClickListener() {

													@Override
													public void onClick(
															CustomDialog dialog,
															CustomDialog.Type type) {
														dialog.dismiss();
													}
												}).show();
									} else {
										CustomDialog dialog = new CustomDialog(
												LoginActivity.this);
										dialog.setDismissButton(CustomDialog.Type.LEFT);
										dialog.init("提示",
												"系统正在审核中,请耐心等待", "", "确定",
												new CustomDialog.OnCustomDialogClickListener() {

													@Override
													public void onClick(
															CustomDialog dialog,
															CustomDialog.Type type) {
														dialog.dismiss();
													}
												}).show();
									}
									break;
								case 1:
									// 认证完成
									Intent intent = new Intent(LoginActivity.this,
											HomeActivity.class);
									// finish removes this screen, so Back from the home screen
									// does not return to login; the action value 2 is left for
									// HomeActivity to interpret.
									intent.putExtra("action", 2);
									startActivity(intent);
									finish();
									break;
								default:
									break;
								}
							} else if (response.optInt("state") == -4) {
								// Builds a dialog whose message ends in a blue, tappable phone
								// number.
								CustomDialog dialog = new CustomDialog(
										LoginActivity.this);
								dialog.setDismissButton(CustomDialog.Type.LEFT);
								String content = "由于您不是认证劳务经纪人或是认证门店,系统将不再为您提供服务\n\n"
										+ "如有疑问请致电 400-555-0100";
								SpannableString sp = new SpannableString(content);
								// 末尾 12 个字符为电话号码,点击拨打
								sp.setSpan(new TextLinkUtil.IntentSpan(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										IntentUtil.intentToCall(LoginActivity.this,
												"400-555-0100");
									}
								}, false), content.length() - 12, content.length(),
										Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								// The colour span covers the same range as the click span, from
								// length-12 to length; for a message of length N, characters N-12
								// to N-1 are styled, so changing the tail text means changing both
								// 12s.
								sp.setSpan(new ForegroundColorSpan(getResources()
										.getColor(R.color.blue)),
										content.length() - 12, content.length(),
										Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								((TextView) dialog.getContentView())
										.setMovementMethod(LinkMovementMethod
												.getInstance());
								// Setting LinkMovementMethod on the content view above is what
								// lets the click span receive taps; without it the number would be
								// coloured but not tappable.
								dialog.init("抱歉", sp, "", "知道了",
										new CustomDialog.OnCustomDialogClickListener() {

											@Override
											public void onClick(
													CustomDialog dialog, CustomDialog.Type type) {
												dialog.dismiss();
											}
										});
								dialog.show();
							} else {
								// Any other state shows the server's msg as given.
								Toast.makeText(LoginActivity.this,
										response.optString("msg"),
										Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onReLogin() {
							mLoadingDialog.dismiss();
							// The loading dialog is closed before ReLogin takes over handling of
							// the expired session.
							ReLogin.reLogin(LoginActivity.this);
						}

						@Override
						public void onError() {
							mLoadingDialog.dismiss();
							// On a network failure nothing is stored; the dialog closes and a
							// toast is shown.
							Toast.makeText(LoginActivity.this, "网络错误",
									Toast.LENGTH_SHORT).show();
						}
					});
		}
	}
}
