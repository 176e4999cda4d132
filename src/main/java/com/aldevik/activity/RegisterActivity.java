/*
 * Runs a three-stage registration screen: an auth panel where the user enters a phone number and
 * SMS code, a details form, and a success panel, with only one shown at a time. Typing in the
 * phone or code field re-runs afterTextChanged, which enables the send-code and Next buttons. Next
 * asks the server to verify the code, and on success the details form replaces the auth panel with
 * the phone copied in. The register button runs checkInfo and, only if every field passes,
 * registerUser, which sends the form plus the verified code. The city row opens a picker whose
 * result is stored on the city text view for registerUser to read.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.GetPhoneYzmFromNet;
import com.aldevik.util.ReLogin;
import com.aldevik.util.TryScreenTool;
import com.aldevik.util.Util;
import com.aldevik.view.DeleteEditText;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.DisplayUtil;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.IntentUtil;

import org.json.JSONObject;

/**
 * Acts as its own click listener and as the TextWatcher for the phone and code fields.
 */
public class RegisterActivity extends BaseActivity implements
		View.OnClickListener,TextWatcher {
	private ImageView mIvBack;
	/**
	 * The auth, registration-form and success panels are switched by visibility; initContent
	 * starts with only the auth panel visible.
	 */
	private LinearLayout mLayoutAuth;
	private LinearLayout mLayoutRegister;
	private DeleteEditText mEtPhone;
	private EditText mEtYzm;
	private Button mBtnSendYzm;
	private Button mBtnNext;
	private DeleteEditText mEtname;
	private DeleteEditText mEtMoblie;
	private DeleteEditText mEtPsd;
	private DeleteEditText mEtCharger;
	private DeleteEditText mEtBranchName;
	private DeleteEditText mEtTuijianren;
	private Button mBtnRegist;
	private LinearLayout mRlcity;
	/**
	 * Besides the city name, its tag holds the picked area id as an Integer, set in
	 * onActivityResult and read back by registerUser.
	 */
	private TextView mTvcity;
	private LoadingDialog mLoadingDialog;
	private ImageView mIvCheck;
	private TextView mTvCheckServices;
	private LinearLayout mLayoutSuccess;
	private TextView mTvSuccessPhone;
	private Button mBtnSuccessBack;
	@Override
	protected int getContentView() {
		return R.layout.activity_register;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.register_iv_back);
		mLayoutAuth = (LinearLayout) findViewById(R.id.register_layout_auth);
		mEtPhone = (DeleteEditText) findViewById(R.id.register_et_phone);
		mEtYzm = (EditText) findViewById(R.id.register_et_yzm);
		mBtnSendYzm = (Button) findViewById(R.id.register_btn_sendyzm);
		mBtnNext = (Button) findViewById(R.id.register_btn_next);
		mLayoutRegister = (LinearLayout) findViewById(R.id.register_layout_regist);
		mEtname = (DeleteEditText) findViewById(R.id.register_et_name);
		mEtMoblie = (DeleteEditText) findViewById(R.id.register_et_mobile);
		mEtPsd = (DeleteEditText) findViewById(R.id.register_et_psw);
		mEtCharger = (DeleteEditText) findViewById(R.id.register_et_charger);
		mEtBranchName = (DeleteEditText) findViewById(R.id.register_et_branchname);
		mEtTuijianren = (DeleteEditText) findViewById(R.id.registered_et_support);
		mBtnRegist = (Button) findViewById(R.id.register_btn_register);
		mIvCheck = (ImageView) findViewById(R.id.register_iv_check);
		mTvCheckServices = (TextView) findViewById(R.id.register_tv_service);
		mRlcity = (LinearLayout) findViewById(R.id.register_layout_city);
		mTvcity = (TextView) findViewById(R.id.register_tv_city);
		// The terms checkbox starts selected; checkInfo rejects the form if the user unselects it.
		mIvCheck.setSelected(true);
		
		
		mLayoutSuccess = (LinearLayout) findViewById(R.id.register_layout_success);
		mTvSuccessPhone = (TextView) findViewById(R.id.register_tv_success_phone);
		mBtnSuccessBack = (Button) findViewById(R.id.register_btn_success_back);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mBtnSendYzm.setOnClickListener(this);
		mBtnNext.setOnClickListener(this);
		mRlcity.setOnClickListener(this);
		mTvCheckServices.setOnClickListener(this);
		mBtnRegist.setOnClickListener(this);
		mIvCheck.setOnClickListener(this);
		mTvSuccessPhone.setOnClickListener(this);
		mBtnSuccessBack.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		mTvCheckServices.setText(Html.fromHtml("<u>服务条款</u>"));
		mLayoutAuth.setVisibility(View.VISIBLE);
		mLayoutRegister.setVisibility(View.GONE);
		mLayoutSuccess.setVisibility(View.GONE);
		mLoadingDialog = new LoadingDialog(this);
		
		// Both fields share this activity as watcher, so a change in either one re-evaluates both
		// buttons in afterTextChanged.
		mEtPhone.addTextChangedListener(this);
		mEtYzm.addTextChangedListener(this);
		int screenW=getWindowManager().getDefaultDisplay().getWidth();
		int screenH=getWindowManager().getDefaultDisplay().getHeight();
		TryScreenTool.TopPopWScreen(screenW, screenH, 65, 50, findViewById(R.id.register_usernameid));
		TryScreenTool.TopPopWScreen(screenW, screenH, 65, 50, findViewById(R.id.register_psdid));
		TryScreenTool.TopPopWScreen(screenW, screenH, 65, 50, findViewById(R.id.register_netid));
		TryScreenTool.TopPopWScreen(screenW, screenH, 65, 50, findViewById(R.id.register_phoneid));
		TryScreenTool.TopPopWScreen(screenW, screenH, 65, 50, findViewById(R.id.register_fuzheid));
		TryScreenTool.TopPopWScreen(screenW, screenH, 65, 50, findViewById(R.id.register_area));
		TryScreenTool.TopPopWScreen(screenW, screenH, 65, 50, findViewById(R.id.register_tuijianrenid));
		// Next stays unclickable until afterTextChanged sees a valid phone and a code of at least
		// four characters.
		mBtnNext.setClickable(false);
	}

	@Override
	public void onClick(View v) {
		// Both fields are read on every click, whichever view was tapped; only the send-code and
		// Next branches use them.
		String mobile=mEtPhone.getText().toString().trim();
		String yzm=mEtYzm.getText().toString().trim();
		switch (v.getId()) {
		case R.id.register_iv_back:
			finish();
			break;
		case R.id.register_btn_sendyzm:
			if (EmptyUtil.isEmpty(mobile)) {
				Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
				return;
			}
			// The helper is given the code field and the send button so it can update them itself;
			// mImei is inherited from BaseActivity.
			GetPhoneYzmFromNet yzm2=new GetPhoneYzmFromNet(this,3, mEtYzm, mBtnSendYzm);
			yzm2.setMobile(mobile);
			yzm2.getPhoneYzmNet(1, mImei);
			break;
		case R.id.register_btn_next:
			if (EmptyUtil.isEmpty(mobile)) {
				Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
				return;
			}
			if (EmptyUtil.isEmpty(yzm)) {
				Toast.makeText(this, "请填写验证码", Toast.LENGTH_SHORT).show();
				return;
			}
			// Only emptiness is checked here, since the phone format and code length are already
			// gated by Next's clickability.
			verifyCode(mobile, yzm);
			break;
		case R.id.register_layout_city:
			// Request code 0 is the one onActivityResult matches to accept the picked city.
			startActivityForResult(new Intent(this, CityActivity.class), 0);
			break;

		case R.id.register_iv_check:
			mIvCheck.setSelected(!mIvCheck.isSelected() ? true : false);
			break;
		case R.id.register_tv_service:
			Intent intent = new Intent();
			intent.setClass(RegisterActivity.this, WebActivity.class);
			intent.putExtra("title", "服务条款");
			intent.putExtra("url", RequestManager.getInstance(this).getServiceUrl());
			startActivity(intent);
			break;
		case R.id.register_btn_register:
			if(checkInfo()){
				registerUser();	
			}
			break;
		case R.id.register_tv_success_phone:
			IntentUtil.intentToCall(RegisterActivity.this, "400-555-0100");
			break;
		case R.id.register_btn_success_back:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				mTvcity.setText(data.getStringExtra("name"));
				// Stores the area id as the tag, or -1 if the picker's result carries no area_id
				// extra.
				mTvcity.setTag(data.getIntExtra("area_id", -1));
				mTvcity.setTextColor(getResources().getColor(R.color.gy_textgray));
			}
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		String phone=mEtPhone.getText().toString().trim();
		String phoneyzm=mEtYzm.getText().toString().trim();
		// Example: a phone accepted by Util.isMobileNo with code "123" turns the send button blue
		// and clickable but leaves Next outlined and unclickable, since 3 < 4; typing a fourth
		// digit makes Next blue and clickable.
		if(Util.isMobileNo(phone)){
			mEtYzm.setEnabled(true);
			mBtnSendYzm.setBackgroundResource(R.drawable.bg_btn_confirm_blue);
			mBtnSendYzm.setPadding(DisplayUtil.dip2px(4, mScreenDensity), DisplayUtil.dip2px(4, mScreenDensity)
					, DisplayUtil.dip2px(4, mScreenDensity), DisplayUtil.dip2px(4, mScreenDensity));
			mBtnSendYzm.setTextColor(getResources().getColor(R.color.white));
			mBtnSendYzm.setClickable(true);
			if(phoneyzm.length()>=4){
				mBtnNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_confirm_blue));
				mBtnNext.setTextColor(getResources().getColor(R.color.white));
				mBtnNext.setClickable(true);
			}else{
				mBtnNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_layout_bluestroke_transparent_corner));
				mBtnNext.setTextColor(getResources().getColor(R.color.light_blue_finance));
				mBtnNext.setClickable(false);
			}
		}else{
			// An invalid phone disables both sending and Next whatever the code holds, while the
			// code field itself stays enabled.
			mBtnSendYzm.setBackgroundResource(R.drawable.button_stopzp_bg);
			mBtnSendYzm.setPadding(DisplayUtil.dip2px(4, mScreenDensity), DisplayUtil.dip2px(4, mScreenDensity)
					, DisplayUtil.dip2px(4, mScreenDensity), DisplayUtil.dip2px(4, mScreenDensity));
			mBtnSendYzm.setTextColor(getResources().getColor(R.color.white));
			mBtnSendYzm.setClickable(false);
			mEtYzm.setClickable(false);
			mEtYzm.setEnabled(true);
			mBtnNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_layout_bluestroke_transparent_corner));
			mBtnNext.setTextColor(getResources().getColor(R.color.light_blue_finance));
			mBtnNext.setClickable(false);
		}
	}
	/**
	 * Validates the form in a fixed order (username, password, branch, charger, mobile, city,
	 * terms) and stops at the first failure, showing its toast and returning false; it returns
	 * true only when every check passes.
	 */
	private boolean checkInfo(){
		boolean checkReuslt = false;
		
		if(TextUtils.isEmpty(mEtname.getText().toString().trim())){
			Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
			return checkReuslt;
		}
		if(!Util.matchesName(mEtname.getText().toString().trim())){
			Toast.makeText(this, "用户名可使用字母、数字、下划线，需以字母开头", Toast.LENGTH_SHORT).show();
			return checkReuslt;
		}
		
		
		
		if(TextUtils.isEmpty(mEtPsd.getText().toString().trim())){
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			return checkReuslt;
		}
		// Password, branch and charger lengths are checked as minimums only: 6, 2 and 2
		// characters.
		if(mEtPsd.getText().toString().length()<6){
			Toast.makeText(this, "请输入6-20位密码", Toast.LENGTH_LONG).show();
			return checkReuslt;
		}
		if(TextUtils.isEmpty(mEtBranchName.getText().toString().trim())){
			Toast.makeText(this, "网点名称未填写", Toast.LENGTH_SHORT).show();
			return checkReuslt;
		}
		// Example: branch name "A1" fails here, before the length check, because its Latin
		// characters lie outside the blocks isChinese accepts.
		if(!checkNameChese(mEtBranchName.getText().toString().trim())){
			Toast.makeText(this, "网点使用中文", Toast.LENGTH_LONG).show();
			return checkReuslt;
		}
		if(mEtBranchName.getText().toString().length()<2){
			Toast.makeText(this, "请输入2-18个字", Toast.LENGTH_LONG).show();
			return checkReuslt;
		}
		
		if(TextUtils.isEmpty(mEtCharger.getText().toString().trim())){
			Toast.makeText(this, "负责人未填写", Toast.LENGTH_SHORT).show();
			return checkReuslt;
		}
		if(!checkNameChese(mEtCharger.getText().toString().trim())){
			Toast.makeText(this, "负责人使用中文", Toast.LENGTH_LONG).show();
			return checkReuslt;
		}
		if(mEtCharger.getText().toString().length()<2){
			Toast.makeText(this, "请输入2-6个字", Toast.LENGTH_LONG).show();
			return checkReuslt;
		}
		if(TextUtils.isEmpty(mEtMoblie.getText().toString().trim())){
			Toast.makeText(this, "电话未填写", Toast.LENGTH_LONG).show();
			return checkReuslt;
		}
		if(!Util.isMobileNo(mEtMoblie.getText().toString().trim())){
			Toast.makeText(this, "手机号格式不对",Toast.LENGTH_LONG).show();
			return checkReuslt;
		}
		if(TextUtils.isEmpty(mTvcity.getText().toString().trim())){
			Toast.makeText(this, "城市未填写", Toast.LENGTH_LONG).show();
			return checkReuslt;
		}
		
		if(!mIvCheck.isSelected()){
			Toast.makeText(this, "请同意服务条款", Toast.LENGTH_LONG).show();
			return checkReuslt;
		}
		checkReuslt = true;
		return checkReuslt;
	}
	/**
	 * Accepts a char in the CJK unified ideographs, extension A, compatibility ideographs, CJK
	 * symbols and punctuation, general punctuation or half-width and full-width forms blocks, so
	 * full-width letters and punctuation also pass.
	 */
	public  boolean isChinese(char c) {
		Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
		if(ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| ub ==Character. UnicodeBlock.GENERAL_PUNCTUATION
				|| ub ==Character. UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
			return true;
		}
		return false;
	}
	/**
	 * Returns true only if every char passes isChinese; an empty string returns true, which is why
	 * callers test for emptiness first.
	 */
	public boolean checkNameChese(String name){
		boolean res = true;
		char [] cTemp = name.toCharArray();
		for(int i=0;i<name.length();i++){
			if(!isChinese(cTemp[i])){
				res = false;
				break;
			}
		}
		return res;
	}
	
	/**
	 * Shows the loading dialog and asks the server to verify the code; every callback dismisses
	 * it. mobile is final so the success path can copy it into the form's phone field.
	 */
	private void verifyCode(final String mobile,String yzm){
		mLoadingDialog.show();
		RequestManager.getInstance(this).verifyCode(mobile, yzm, new RequestCallBack<JSONObject>() {
					@Override
					public void onReLogin() {
						mLoadingDialog.dismiss();
						ReLogin.reLogin(RegisterActivity.this);
					}

					@Override
					public void onError() {
						mLoadingDialog.dismiss();
						Toast.makeText(RegisterActivity.this, "网络错误", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onResult(JSONObject response) {
						mLoadingDialog.dismiss();
						// State 1 means the code was accepted; any other value shows the server's
						// msg and keeps the auth panel on screen.
						int state = response.optInt("state");
						switch (state) {
						case 1:
							mLayoutAuth.setVisibility(View.GONE);
							mLayoutRegister.setVisibility(View.VISIBLE);
							mLayoutSuccess.setVisibility(View.GONE);
							mEtMoblie.setText(mobile);
							break;
						default:
							Toast.makeText(RegisterActivity.this,response.optString("msg"), Toast.LENGTH_SHORT).show();
							break;
						}
					}
				});
	}
	/**
	 * Collects the trimmed form values plus the code still held in the auth panel and sends them
	 * in one request. The area is read from the city view's tag, so a city must have been picked
	 * through onActivityResult first.
	 */
	public void registerUser() {
		String username=mEtname.getText().toString().trim();
		String pwd=mEtPsd.getText().toString().trim();
		String groupname=mEtBranchName.getText().toString().trim();
		String name=mEtCharger.getText().toString().trim();
		String phone=mEtMoblie.getText().toString().trim();
		int area=(Integer)mTvcity.getTag();
		String tuijianren=mEtTuijianren.getText().toString().trim();
		String code =mEtYzm.getText().toString().trim();
		mLoadingDialog.show();
		RequestManager.getInstance(this).registerUser(username, pwd, groupname, name, 
				phone, area, tuijianren, code, 2, 2, new RequestCallBack<JSONObject>() {


			@Override
			public void onResult(JSONObject result) {
				mLoadingDialog.dismiss();
				// The server's msg is shown for every result, and only state 1 closes the screen.
				Toast.makeText(RegisterActivity.this, result.optString("msg"),
									Toast.LENGTH_SHORT).show();
				switch (result.optInt("state")) {
				case 1:
					finish();
					break;
				default:
					break;
				}
			}

			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(RegisterActivity.this, "网络错误",Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(RegisterActivity.this);
			}
		});
	}
}
