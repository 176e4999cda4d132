/*
 * Collects name, phone, email, city and free text for a submission form. Tapping the address text
 * opens CityActivity with request code 0, and the picked "name" result is written back into that
 * TextView. submit() checks the name, then that the phone is present, then the phone format. Only
 * after all three pass does it show the loading dialog and call RequestManager.jiameng. Each of
 * the three callbacks dismisses the dialog, and only a response with state 1 closes the form.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.R;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.util.Util;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import org.json.JSONObject;

public class AdSubmitActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mIvBack;
	private EditText mEtName, mEtPhone, mEtEmail, mEtInput;
	private TextView mTvAddress;
	private Button mBtnSubmit;

	/**
	 * Created in initContent and shown just before the request. Every callback path dismisses it,
	 * so the screen is not left blocked.
	 */
	private LoadingDialog mLoadingDialog;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			// The result is read only on RESULT_OK, so a cancelled city pick keeps the previous
			// address text.
			if (resultCode == RESULT_OK) {
				String name = data.getStringExtra("name");
				mTvAddress.setText(name);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_ad_submit;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.adsubmit_iv_back);
		mEtName = (EditText) findViewById(R.id.adsubmit_et_name);
		mEtPhone = (EditText) findViewById(R.id.adsubmit_et_phone);
		mEtEmail = (EditText) findViewById(R.id.adsubmit_et_email);
		mTvAddress = (TextView) findViewById(R.id.adsubmit_tv_address);
		mEtInput = (EditText) findViewById(R.id.adsubmit_et_input);
		mBtnSubmit = (Button) findViewById(R.id.adsubmit_btn_sumbit);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mTvAddress.setOnClickListener(this);
		mBtnSubmit.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.adsubmit_iv_back:
			finish();
			break;
		case R.id.adsubmit_tv_address:
			// Request code 0 must match the case in onActivityResult, or the chosen city is
			// ignored.
			startActivityForResult(new Intent(this, CityActivity.class), 0);
			break;
		case R.id.adsubmit_btn_sumbit:
			submit();
			break;
		default:
			break;
		}
	}

	private void submit() {
		String name = mEtName.getText().toString().trim();
		String phone = mEtPhone.getText().toString().trim();
		String email = mEtEmail.getText().toString().trim();
		// Address, email and content are not checked, so any of them may be sent empty.
		String address = mTvAddress.getText().toString().trim();
		String content = mEtInput.getText().toString().trim();
		// The checks run in order and stop at the first failure, so a form missing both name and
		// phone only shows the name message.
		if (EmptyUtil.isEmpty(name)) {
			Toast.makeText(this, "小主,您还没有填写姓名呢", Toast.LENGTH_SHORT).show();
		} else if (EmptyUtil.isEmpty(phone)) {
			Toast.makeText(this, "小主,您还没有填写电话呢", Toast.LENGTH_SHORT).show();
		} else if (!Util.isMobileNo(phone)) {
			Toast.makeText(this, "小主,您电话的格式不正确呢", Toast.LENGTH_SHORT).show();
		} else {
			mLoadingDialog.show();
			// The argument order is name, phone, address, email, content, which differs from the
			// order the fields are read above.
			RequestManager.getInstance(this).jiameng(name, phone, address, email, content, new RequestCallBack<JSONObject>() {
				@Override
				public void onResult(JSONObject response) {
					mLoadingDialog.dismiss();
					// Any state other than 1 keeps the activity open with its inputs intact, so
					// the user can submit again.
					if (response.optInt("state") == 1) {
						Toast.makeText(AdSubmitActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
						finish();
					} else {
						Toast.makeText(AdSubmitActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onReLogin() {
					mLoadingDialog.dismiss();
					ReLogin.reLogin(AdSubmitActivity.this);
				}

				@Override
				public void onError() {
					mLoadingDialog.dismiss();
					Toast.makeText(AdSubmitActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
