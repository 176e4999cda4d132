/*
 * Collects the old password and the new one typed twice, checks them on the device, then sends a
 * change request through RequestManager while a loading dialog is shown. Every callback branch
 * dismisses that dialog first. On server state 1 it opens LoginActivity with a "passwd" flag; any
 * other result only shows the server's message.
 */
package com.aldevik.fragment.accountmanager;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.LoginActivity;
import com.aldevik.activity.R;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.DeleteEditText;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import org.json.JSONObject;

/**
 * 修改密码
 */
public class ChangePasswordFragment extends BaseFragment implements
		View.OnClickListener {

	// 原密码
	private DeleteEditText mEtOld;
	// 新密码
	private DeleteEditText mEtNew1;
	// 重新输入
	private DeleteEditText mEtNew2;
	// 修改
	private Button mBtnChange;

	/**
	 * Set from the trimmed inputs on each click and read only inside onClick.
	 */
	private String oldPsw;
	private String newPsw;
	private String rePsw;

	private LoadingDialog mLoadingDialog;

	@Override
	protected int getContentView() {
		return R.layout.fragment_change_password;
	}

	@Override
	protected void initViews() {
		mEtOld = (DeleteEditText) findViewById(R.id.changepassword_et_old);
		mEtNew1 = (DeleteEditText) findViewById(R.id.changepassword_et_new1);
		mEtNew2 = (DeleteEditText) findViewById(R.id.changepassword_et_new2);
		mBtnChange = (Button) findViewById(R.id.changepassword_btn_change);
	}

	@Override
	protected void setListener() {
		mBtnChange.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(mContext);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changepassword_btn_change:
			// Trimming makes an input of only spaces count as empty, and leading or trailing
			// spaces are never sent.
			oldPsw = mEtOld.getText().toString().trim();
			newPsw = mEtNew1.getText().toString().trim();
			rePsw = mEtNew2.getText().toString().trim();

			// The checks run in this order and only the first failure is shown: an empty old
			// password together with mismatched new ones gives only the original-password toast.
			if (EmptyUtil.isEmpty(oldPsw)) {
				Toast.makeText(mContext, "请输入原密码", Toast.LENGTH_SHORT).show();
			} else if (EmptyUtil.isEmpty(newPsw)) {
				Toast.makeText(mContext, "请输入新密码", Toast.LENGTH_SHORT).show();
			} else if (EmptyUtil.isEmpty(rePsw)) {
				Toast.makeText(mContext, "请确认密码", Toast.LENGTH_SHORT).show();
			} else if (!newPsw.equals(rePsw)) {
				Toast.makeText(mContext, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
			} else {
				mLoadingDialog.show();
				// The confirmation is sent along with the new password even though it already
				// equals it here.
				RequestManager.getInstance(mContext).modifyPsw(oldPsw, newPsw,
						rePsw, new RequestCallBack<JSONObject>() {

							@Override
							public void onResult(JSONObject response) {
								mLoadingDialog.dismiss();
								// The server's msg is shown for success and failure alike.
								Toast.makeText(mContext,
										response.optString("msg"),
										Toast.LENGTH_SHORT).show();
								switch (response.optInt("state")) {
								// Only state 1 counts as success; on any other state the fragment
								// stays open so the user can try again.
								case 1:
									Intent intent = new Intent(mContext,
											LoginActivity.class);
									// Puts a true boolean extra under "passwd" on the login
									// screen's intent.
									intent.putExtra("passwd", true);
									startActivity(intent);
									break;
								default:
									break;
								}
							}

							@Override
							public void onReLogin() {
								mLoadingDialog.dismiss();
								// Session expiry handling is left to ReLogin.
								ReLogin.reLogin(mContext);
							}

							@Override
							public void onError() {
								mLoadingDialog.dismiss();
								Toast.makeText(mContext, "网络错误",
										Toast.LENGTH_SHORT).show();
							}
						});
			}

			break;

		default:
			break;
		}
	}

}
