/*
 * Screen for writing and sending feedback text, with two tabs below it that switch between two
 * lists of feedback. The views are found in initViews and used by setListener and initContent, so
 * those calls need that order. initContent adds two copies of the same fragment class to one
 * container, told apart only by a "type" argument of 0 or 1. changeTab then shows one copy and
 * hides the other. The submit button is enabled only while the text field holds text, and
 * submitting sends the trimmed text through RequestManager.
 */
package com.aldevik.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.fragment.feedback.NewFragment;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.alnonor.libirary.http.request.RequestCallBack;

import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener,
		TextWatcher {

	private ImageView mIvBack;

	private EditText mEtFeedBack;
	private Button mBtnSubmit;

	private LinearLayout mLayoutNew, mLayoutAccept;
	private View mVNew, mVAccept;

	private FragmentManager fragmentManager;
	private NewFragment mNewFragment, mAcceptFragment;

	private LoadingDialog mLoadingDialog;

	/**
	 * Starts null, so the first changeTab(Tab.NEW) from initContent passes the mTab != tab check
	 * and shows a fragment.
	 */
	private Tab mTab;
	private enum Tab {
		NEW, ACCEPT;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_feedback;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.feedback_iv_back);
		mEtFeedBack = (EditText) findViewById(R.id.feedback_et_feedback);
		mBtnSubmit = (Button) findViewById(R.id.feedback_btn_submit);
		mLayoutNew = (LinearLayout) findViewById(R.id.feedback_layout_new);
		mVNew = findViewById(R.id.feedback_v_new);
		mLayoutAccept = (LinearLayout) findViewById(R.id.feedback_layout_accept);
		mVAccept = findViewById(R.id.feedback_v_accept);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mEtFeedBack.addTextChangedListener(this);
		mBtnSubmit.setOnClickListener(this);
		mLayoutNew.setOnClickListener(this);
		mLayoutAccept.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(this);
		fragmentManager = getSupportFragmentManager();

		// The two tab fragments are the same class; the "type" argument (0 here, 1 for the accept
		// tab) is the only thing that sets them apart.
		mNewFragment = new NewFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", 0);
		mNewFragment.setArguments(bundle);

		Bundle bundle1 = new Bundle();
		bundle1.putInt("type", 1);
		mAcceptFragment = new NewFragment();
		mAcceptFragment.setArguments(bundle1);

		// Both fragments are added once and hidden in a single transaction, so that later tab
		// switches only toggle visibility and nothing shows until changeTab picks one.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.feedback_layout_container, mNewFragment);
		transaction.add(R.id.feedback_layout_container, mAcceptFragment);
		transaction.hide(mNewFragment);
		transaction.hide(mAcceptFragment);
		transaction.commit();

		changeTab(Tab.NEW);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id, so one listener serves the back icon, the submit button and both
		// tab headers.
		switch (v.getId()) {
		case R.id.feedback_iv_back:
			finish();
			break;
		case R.id.feedback_btn_submit:
			addFeed();
			break;
		case R.id.feedback_layout_new:
			changeTab(Tab.NEW);
			break;
		case R.id.feedback_layout_accept:
			changeTab(Tab.ACCEPT);
			break;
		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Typing one character turns the button blue with white text and enables it; deleting back
		// to zero length greys it out and disables it, so an empty field cannot be submitted.
		if (s.length() > 0) {
			mBtnSubmit.setBackgroundResource(R.drawable.btn_blue_selector);
			mBtnSubmit.setTextColor(Color.parseColor("#FFFFFF"));
			mBtnSubmit.setEnabled(true);
		} else {
			mBtnSubmit.setBackgroundResource(R.drawable.btn_white_normal);
			mBtnSubmit.setTextColor(Color.parseColor("#999999"));
			mBtnSubmit.setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	private void changeTab(Tab tab) {
		// A click on the tab that is already selected does nothing, which avoids committing a
		// transaction that would change nothing.
		if (mTab != tab) {
			mTab = tab;
			// Each tab header is marked selected, and its indicator view is made visible, only
			// while it is the current tab.
			mLayoutNew.setSelected(mTab == Tab.NEW);
			mVNew.setVisibility(mTab == Tab.NEW ? View.VISIBLE : View.GONE);
			mLayoutAccept.setSelected(mTab == Tab.ACCEPT);
			mVAccept.setVisibility(mTab == Tab.ACCEPT ? View.VISIBLE
					: View.GONE);

			FragmentManager fm = getSupportFragmentManager();
			// A fresh transaction is needed because the one from initContent has already been
			// committed.
			FragmentTransaction transaction = fm.beginTransaction();
			switch (mTab) {
			case NEW:
				transaction.show(mNewFragment);
				transaction.hide(mAcceptFragment);
				break;
			case ACCEPT:
				transaction.show(mAcceptFragment);
				transaction.hide(mNewFragment);
				break;
			default:
				break;
			}
			transaction.commit();
		}
	}

	/** 提交反馈 */
	private void addFeed() {
		// The loading dialog is shown before the request starts, and each of the three callbacks
		// dismisses it.
		mLoadingDialog.show();
		RequestManager.getInstance(this).addFeed(
				mEtFeedBack.getText().toString().trim(),
				new RequestCallBack<JSONObject>() {
					@Override
					public void onResult(JSONObject object) {
						mLoadingDialog.dismiss();
						Toast.makeText(FeedBackActivity.this,
								object.optString("msg"), Toast.LENGTH_SHORT)
								.show();
						// The server message is shown as a toast for any state, but the text field
						// is cleared only when state is 1.
						switch (object.optInt("state")) {
						case 1:
							mEtFeedBack.setText("");
							break;
						default:
							break;
						}
					}

					@Override
					public void onReLogin() {
						mLoadingDialog.dismiss();
						// When the server asks for a new login, ReLogin takes over from this
						// screen.
						ReLogin.reLogin(FeedBackActivity.this);
					}

					@Override
					public void onError() {
						mLoadingDialog.dismiss();
						Toast.makeText(FeedBackActivity.this, "网络错误",
								Toast.LENGTH_SHORT).show();
					}
				});
	}
}
