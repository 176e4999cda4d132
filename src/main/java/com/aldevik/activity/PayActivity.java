/*
 * Loads the user's payment status from the server and shows one of three fragments for it.
 * initContent registers a receiver for the action "com.aldevik.pay.success.Action", creates the
 * loading dialog and calls getPay. getPay stores the returned fields and, for status 0, 1 or 2,
 * puts PayFragment, PayAuditFragment or PayPassFragment into the container. When the success
 * broadcast arrives, the receiver replaces the current fragment with the audit fragment, built
 * from the fields the last response stored. The receiver is unregistered in onDestroy.
 */
package com.aldevik.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.R;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.fragment.pay.PayAuditFragment;
import com.aldevik.fragment.pay.PayFragment;
import com.aldevik.fragment.pay.PayPassFragment;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.alnonor.libirary.http.request.RequestCallBack;

import org.json.JSONObject;

public class PayActivity extends BaseActivity implements OnClickListener {
	/**
	 * Server status that picks the fragment: 0 pay, 1 audit, 2 passed.
	 */
	private int mStatus;
	private ImageView mIvBack;
	private LoadingDialog mLoadingDialog;
	private String mId;
	private String mName;
	private String mHead;
	private int mMoney;
	private String mAddTime;
	private String mMoneyStr;
	private int mIsEnough;
	private PayFragment mPayFragment;
	private PayAuditFragment mPayAuditFragment;
	private PayPassFragment mPayPassFragment;
	/**
	 * Created with the activity so the same instance is registered in initContent and unregistered
	 * in onDestroy.
	 */
	private Receiver mReceiver = new Receiver();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_pay;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.pay_iv_back);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.aldevik.pay.success.Action");
		registerReceiver(mReceiver, intentFilter);

		// Created before getPay because getPay shows it straight away.
		mLoadingDialog = new LoadingDialog(PayActivity.this);
		getPay();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_iv_back:
			finish();
			break;
		}
	}

	private void getPay() {
		mLoadingDialog.show();
		RequestManager.getInstance(this).getPay(new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject response) {
				// Each callback path (result, re-login and error) dismisses the dialog, so it
				// never stays on screen.
				mLoadingDialog.dismiss();
				switch (response.optInt("state")) {
				case 1:
					JSONObject object = response.optJSONObject("data");
					// A response with state 1 but no "data" object is handled like a network
					// error.
					if (object != null) {
						mStatus = object.optInt("status");
						mId = object.optString("bianhao");
						mName = object.optString("truename");
						mHead = object.optString("face");
						mMoney = object.optInt("money");
						mMoneyStr = object.optString("money_str");
						mAddTime = object.optString("addtime");
						mIsEnough = object.optInt("isenough");
						FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
						Bundle bundle = new Bundle();
						// Each status gets its own set of arguments; any other value adds no
						// fragment, and the empty transaction is still committed.
						switch (mStatus) {
						case 0:
							mPayFragment = new PayFragment();
							bundle.putInt("money", mMoney);
							bundle.putString("money_str", mMoneyStr);
							bundle.putInt("isEnough", mIsEnough);
							mPayFragment.setArguments(bundle);
							fragmentTransaction.replace(R.id.pay_layout_container, mPayFragment);
							break;
						case 1:
							mPayAuditFragment = new PayAuditFragment();
							bundle.putString("name", mName);
							bundle.putString("head", mHead);
							bundle.putString("date", mAddTime);
							bundle.putInt("money", mMoney);
							mPayAuditFragment.setArguments(bundle);
							fragmentTransaction.replace(R.id.pay_layout_container, mPayAuditFragment);
							break;
						case 2:
							mPayPassFragment = new PayPassFragment();
							bundle.putString("name", mName);
							bundle.putString("head", mHead);
							bundle.putString("id", mId);
							mPayPassFragment.setArguments(bundle);
							fragmentTransaction.replace(R.id.pay_layout_container, mPayPassFragment);
							break;
						}
						// Allows the commit even after the activity's state has been saved, since
						// the response can arrive while the screen is in the background; the
						// change is then not kept in the saved state.
						fragmentTransaction.commitAllowingStateLoss();
					} else {
						onError();
					}
					break;
				default:
					// Any state other than 1 shows the server's "msg" text and changes no
					// fragment.
					Toast.makeText(PayActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
					break;
				}
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(PayActivity.this);
			}

			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(PayActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}

	// Switches to the audit page when a payment-success broadcast arrives
	private class Receiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Uses the fields stored by the last successful getPay; if the broadcast comes before
			// that, the strings are null and the money is 0.
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			mPayAuditFragment = new PayAuditFragment();
			Bundle bundle = new Bundle();
			// Passes the same name, head, date and money keys as the status 1 case in getPay, so
			// the audit page looks the same either way.
			bundle.putString("name", mName);
			bundle.putString("head", mHead);
			bundle.putString("date", mAddTime);
			bundle.putInt("money", mMoney);
			mPayAuditFragment.setArguments(bundle);
			fragmentTransaction.replace(R.id.pay_layout_container, mPayAuditFragment);
			fragmentTransaction.commitAllowingStateLoss();
		}
	}
}
