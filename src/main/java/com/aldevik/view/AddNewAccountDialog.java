/*
 * Shows a dialog docked at the bottom of the screen that takes a user name and password and either
 * creates a child account or changes an existing one through RequestManager. The constructor you
 * call sets the mode. The Boolean constructor sets isNewAdd; the one that takes username and
 * userid leaves it false, so it edits. show() looks up the views, wires the confirm click and sets
 * the button label, and only then displays the dialog. On confirm, the fields are read and
 * checked, and a request is sent. A response with state 1 notifies the registered listener and
 * closes the dialog.
 */
package com.aldevik.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.activity.R;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.util.Util;
import com.alnonor.libirary.http.request.RequestCallBack;

import org.json.JSONObject;

public class AddNewAccountDialog extends Dialog implements View.OnClickListener{

    private View view;
    private TextView mTvsure;
    private DeleteEditText mEtname;
    private DeleteEditText mEtpass;
    private Context mContext;
    private onAddChildAccountSuccessListenner onAccountSuccessListenner;
    private LoadingDialog mLoadingDialog;
    private String newPass;
    private String passwd;
    private String username;
    private boolean isNewAdd;
    private String userid;
    
	public AddNewAccountDialog(Context context,Boolean isNewAdd) {
        super(context,R.style.TransparentDialog);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width starts at the screen width minus 30 pixels, but onStart later resets the
        // layout to the full screen width.
        lp.width = context.getResources().getDisplayMetrics().widthPixels - 30;
        getWindow().setAttributes(lp);
        this.isNewAdd = isNewAdd;
        this.mContext = context;
        // The view is only inflated here. Its children are looked up in show(), so fields such as
        // mTvsure stay null until show() is first called.
        view = LayoutInflater.from(context).inflate(R.layout.addnewaccountdialog, null);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.Dialog_Animation_Push_Down);
        this.setCanceledOnTouchOutside(true);
        setContentView(view);
    }
    
    /**
     * Edit-mode constructor. isNewAdd keeps its default of false, initViews writes username into
     * the name field, and userid is later passed to modifyChildAccount.
     */
    public AddNewAccountDialog(Context context,String username,String userid) {
        super(context,R.style.TransparentDialog);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels - 30;
        getWindow().setAttributes(lp);
        this.username = username;
        this.userid = userid;
        this.mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.addnewaccountdialog, null);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        this.setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.Dialog_Animation_Push_Down);
        setContentView(view);
    }

	@Override
	public void show() {
		// The order matters: setListener and initContent use the views that initViews looks up.
		// Each call to show() repeats all three steps and creates a new LoadingDialog.
		initViews();
		setListener();
		initContent();
		super.show();
	}
	
	protected void initViews() {
		mLoadingDialog = new LoadingDialog(getContext());
		mEtname = (DeleteEditText) view.findViewById(R.id.new_name);
		mEtpass = (DeleteEditText) view.findViewById(R.id.new_accpass);
		mTvsure = (TextView) view.findViewById(R.id.new_sure);
		// This prefills the name in edit mode; in add mode username has not been assigned yet.
		mEtname.setText(username);
	}
	
	protected void initContent() {
		if (isNewAdd) {
			mTvsure.setText("确认添加");
		}else {
			mTvsure.setText("确认修改");
		}
	}
	
	protected void setListener() {
		mTvsure.setOnClickListener(this);
	}
	@Override
	protected void onStart() {
		super.onStart();
		DisplayMetrics dm = new DisplayMetrics();
		//取得屏幕尺寸
		((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
		//窗口的宽度
		int screenWidth = dm.widthPixels;
		//设置窗口高度为包裹内容
		getWindow().setLayout(screenWidth, getWindow().getAttributes().height);
	}
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_sure:
			// Both values are trimmed, so input made only of spaces counts as empty in the checks.
			// In edit mode, username is replaced by whatever is now in the field.
			newPass = mEtpass.getText().toString().trim();
			username = mEtname.getText().toString().trim();
			if (isNewAdd) {
				getAddNet();
			}else {
				getUpdatePass();
			}
			break;
		default:
			break;
		}
	}
	
	private void getUpdatePass() {
		// The checks run in order and stop at the first failure with a toast: empty name, then a
		// name that Util.matchesName rejects, then empty password. The request is sent only when
		// all three pass.
		if(TextUtils.isEmpty(username)){
			Toast.makeText(mContext, "请输入用户名", Toast.LENGTH_SHORT).show();
		}else if(!Util.matchesName(username)){
			Toast.makeText(mContext, "用户名可使用字母、数字、下划线，需以字母开头", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(newPass)){
			Toast.makeText(mContext, "请输入密码", Toast.LENGTH_SHORT).show();
		}else{
			RequestManager.getInstance(mContext).modifyChildAccount(username, newPass, userid, new RequestCallBack<JSONObject>() {
				@Override
				public void onResult(JSONObject response) {
					mLoadingDialog.dismiss();
					Toast.makeText(mContext, response.optString("msg"),Toast.LENGTH_SHORT).show();
					// Every response shows the server's msg, but only state 1 counts as success;
					// any other state leaves the dialog open so the user can correct the input.
					switch (response.optInt("state")) {
					case 1:
						// setOnAccountSuccessListenner must have been called before a successful
						// response arrives, because the listener is invoked directly.
						onAccountSuccessListenner.onAddChildAccountSuccess();
						AddNewAccountDialog.this.dismiss();
						break;

					default:
						break;
					}
				}

				@Override
				public void onReLogin() {
					mLoadingDialog.dismiss();
					// On a relogin signal, ReLogin takes over and this dialog stays open.
					ReLogin.reLogin(mContext);
				}

				@Override
				public void onError() {
					mLoadingDialog.dismiss();
					Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
	public void setOnAccountSuccessListenner(
			onAddChildAccountSuccessListenner onAccountSuccessListenner) {
		this.onAccountSuccessListenner = onAccountSuccessListenner;
	}
	
	private void getAddNet() {
		if(TextUtils.isEmpty(username)){
			Toast.makeText(mContext, "请输入用户名", Toast.LENGTH_SHORT).show();
		}else if(!Util.matchesName(username)){
			Toast.makeText(mContext, "用户名可使用字母、数字、下划线，需以字母开头", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(newPass)){
			Toast.makeText(mContext, "请输入密码", Toast.LENGTH_SHORT).show();
		}else{
			// The spinner appears before the request, and each of the three callbacks dismisses
			// it.
			mLoadingDialog.show();
			RequestManager.getInstance(mContext).addChildAccount(username, newPass, new RequestCallBack<JSONObject>() {
				@Override
				public void onResult(JSONObject response) {
					mLoadingDialog.dismiss();
					Toast.makeText(mContext, response.optString("msg"),Toast.LENGTH_SHORT).show();
					switch (response.optInt("state")) {
					case 1:
						onAccountSuccessListenner.onAddChildAccountSuccess();
						AddNewAccountDialog.this.dismiss();
						break;
						
					default:
						break;
					}
				}
				
				@Override
				public void onReLogin() {
					mLoadingDialog.dismiss();
					ReLogin.reLogin(mContext);
				}
				
				@Override
				public void onError() {
					mLoadingDialog.dismiss();
					Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * Called after a successful add or modify, just before the dialog dismisses itself.
	 */
	public interface onAddChildAccountSuccessListenner{
    	public void onAddChildAccountSuccess();
    }
}
