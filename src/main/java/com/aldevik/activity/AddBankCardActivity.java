/*
 * Adds a new bank card, or edits one when the "isedit" extra is true and a "bankcard" parcel is
 * supplied. In edit mode the form is prefilled and id takes the card's id; for a new card id stays
 * 0. The add button validates four inputs and stores them in fields. If the shared-preference flag
 * "sp_withdraw_issetpsw" is false, it opens a password dialog instead of sending. The dialog's OK
 * button reuses those stored fields, sends the request with "0" and the entered password, and so
 * depends on an earlier add tap. On state 1 both withdrawal flags are set true and RESULT_OK goes
 * back to the caller.
 */
package com.aldevik.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.R;
import com.aldevik.bean.BankCard;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.GetPhoneYzmFromNet;
import com.aldevik.util.ReLogin;
import com.aldevik.view.DeleteEditText;
import com.alnonor.libirary.activity.BaseActivity;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import org.json.JSONObject;

/**
 * 新添加银行卡
 */
public class AddBankCardActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mIvBack;
	private TextView mTvTitle, mTvPhone;
	private EditText mEtAuth, mEtCardNo, mEtName, mEtAddress;
	private DeleteEditText mEtPsw, mEtRePsw;
	private Button mBtnSendAuth, mBtnAdd, mBtnCancle, mBtnOk;

	private CustomDialog mDialogPsw;
	private LoadingDialog mLoadingDialog;

	/**
	 * Filled on each add-button tap and read again by the dialog's OK handler, so both request
	 * paths send the same form values.
	 */
	private String mAuthCode, mCardNo, mName, mAddress;
	/**
	 * Passed as the last id argument to addBankCard, whether adding or editing.
	 */
	private int id = 0;// 添加时ID为0，修改时则ID为银行卡ID
	private boolean isPswSet = false;// 是否进行密码设置，false为未进行设置
	private BankCard mBankCard;

	@Override
	protected int getContentView() {
		return R.layout.activity_addbankcard;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.addbankcard_iv_back);
		mTvTitle = (TextView) findViewById(R.id.addbankcard_tv_title);
		mTvPhone = (TextView) findViewById(R.id.addbankcard_tv_phone);
		mEtAuth = (EditText) findViewById(R.id.addbankcard_et_auth);
		mBtnSendAuth = (Button) findViewById(R.id.addbankcard_btn_sendauth);
		mEtCardNo = (EditText) findViewById(R.id.addbankcard_et_cardno);
		mEtName = (EditText) findViewById(R.id.addbankcard_et_name);
		mEtAddress = (EditText) findViewById(R.id.addbankcard_et_address);
		mBtnAdd = (Button) findViewById(R.id.addbankcard_btn_add);

		// 加载Psw布局
		mDialogPsw = new CustomDialog(this);
		// The dialog's children can only be found after its layout is set, so this call must come
		// before the lookups below.
		mDialogPsw.setContentView(R.layout.dialog_withdrawpsw);
		mEtPsw = (DeleteEditText) mDialogPsw.findViewById(R.id.pswdialog_et_psw);
		mEtRePsw = (DeleteEditText) mDialogPsw.findViewById(R.id.pswdialog_et_pswconfirm);
		mBtnCancle = (Button) mDialogPsw.findViewById(R.id.pswdialog_btn_cancle);
		mBtnOk = (Button) mDialogPsw.findViewById(R.id.pswdialog_btn_ok);
		mLoadingDialog = new LoadingDialog(this);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mBtnSendAuth.setOnClickListener(this);
		mBtnAdd.setOnClickListener(this);
		mBtnCancle.setOnClickListener(this);
		mBtnOk.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		boolean isEdit = getIntent().getBooleanExtra("isedit", false);
		mBankCard = getIntent().getParcelableExtra("bankcard");
		if (isEdit) {
			mTvTitle.setText("银行卡修改");
			mBtnAdd.setText("修改");
			// Edit mode requires the "bankcard" extra. Without it mBankCard is null and these
			// calls throw.
			mEtName.setText(mBankCard.getName());
			mEtCardNo.setText(mBankCard.getCardNumber());
			mEtAddress.setText(mBankCard.getBankName());
			id = mBankCard.getId();
		} else {
			mTvTitle.setText("银行卡添加");
			mBtnAdd.setText("添加");
		}
		// Shows the mobile number that DataManager holds for the current user.
		mTvPhone.setText(DataManager.getInstance(this).getMobile());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addbankcard_iv_back:
			finish();
			break;
		case R.id.addbankcard_btn_sendauth:
			getPhoneYzmNet();
			break;
		case R.id.addbankcard_btn_add:
			mAuthCode = mEtAuth.getText().toString().trim();
			mCardNo = mEtCardNo.getText().toString().trim();
			mName = mEtName.getText().toString().trim();
			mAddress = mEtAddress.getText().toString().trim();
			if (EmptyUtil.isEmpty(mAuthCode)) {
				Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
			} else if (EmptyUtil.isEmpty(mCardNo)) {
				Toast.makeText(this, "请输入正确的卡号", Toast.LENGTH_SHORT).show();
			} else if (EmptyUtil.isEmpty(mName)) {
				Toast.makeText(this, "请输入姓名或企业", Toast.LENGTH_SHORT).show();
			} else if (EmptyUtil.isEmpty(mAddress)) {
				Toast.makeText(this, "请输入开户行", Toast.LENGTH_SHORT).show();
			} else if (!SharedPreferenceUtil.getSharedBooleanData(this, "sp_withdraw_issetpsw")) {
				mDialogPsw.show();
			} else {
				// 请求添加银行卡
				mLoadingDialog.show();
				// The password arguments are null on this path because a withdrawal password is
				// already recorded as set.
				RequestManager.getInstance(this).addBankCard(mCardNo, mName, mAddress, mAuthCode, null, null, id, new addRequestCallBack());
			}
			break;
		case R.id.pswdialog_btn_cancle:
			mDialogPsw.dismiss();
			break;
		case R.id.pswdialog_btn_ok:
			// Only equality of the trimmed texts is checked, so two empty fields also match and an
			// empty password is sent.
			if (!mEtPsw.getText().toString().trim().equals(mEtRePsw.getText().toString().trim())) {
				Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
			} else {
				// 添加银行卡
				mLoadingDialog.show();
				RequestManager.getInstance(this).addBankCard(mCardNo, mName, mAddress, mAuthCode, "0",
						mEtPsw.getText().toString().trim(), id, new addRequestCallBack());
				// The dialog closes right after sending, and its fields keep their text for
				// another attempt.
				mDialogPsw.dismiss();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 接口验证码
	 */
	private void getPhoneYzmNet() {
		// A new helper is built on each tap, bound to the code input and the send button.
		GetPhoneYzmFromNet getPhoneYzmFromNet = new GetPhoneYzmFromNet(this, 4, mEtAuth, mBtnSendAuth);
		getPhoneYzmFromNet.getPhoneYzmNet(1, mImei);
	}

	/**
	 * 回调，添加银行卡
	 */
	class addRequestCallBack implements RequestCallBack<JSONObject> {

		@Override
		public void onResult(JSONObject response) {
			mLoadingDialog.dismiss();
			// The server's "msg" is toasted for every response, including failures. On failure
			// only the toast changes and the screen stays open.
			Toast.makeText(AddBankCardActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
			switch (response.optInt("state")) {
			case 1:
				// 请求成功
				// 更新Psw状态
				SharedPreferenceUtil.setSharedBooleanData(AddBankCardActivity.this, "sp_withdraw_issetpsw", true);
				// 更新是否添加银行卡
				SharedPreferenceUtil.setSharedBooleanData(AddBankCardActivity.this, "sp_withdraw_addbank", true);
				// Lets a caller that started this screen for a result know a card was saved.
				setResult(RESULT_OK);
				finish();
				break;
			default:
				break;
			}

		}

		@Override
		public void onError() {
			mLoadingDialog.dismiss();
			Toast.makeText(AddBankCardActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onReLogin() {
			mLoadingDialog.dismiss();
			ReLogin.reLogin(AddBankCardActivity.this);
		}
	}
}
