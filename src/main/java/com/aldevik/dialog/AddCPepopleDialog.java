/*
 * Shows a two-button prompt and reports which button was pressed to the listener as Type.OK or
 * Type.LOOK. It never dismisses itself, so closing it is left to the listener or the back key.
 */
package com.aldevik.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.aldevik.activity.R;

public class AddCPepopleDialog extends Dialog implements View.OnClickListener{

	private OnAddCPeopleClickListener mOnAddCPeopleClickListener;
	
	private Button mBtnOk;
	private Button mBtnLook;
	
	public AddCPepopleDialog(Context context) {
		super(context, R.style.dialog);
		// Requires an Activity context, because any other Context fails this cast.
		setOwnerActivity((Activity) context);
		Window window = getWindow();
		setContentView(R.layout.dialog_add_c_people);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = context.getResources().getDisplayMetrics().widthPixels - 30;
		window.setAttributes(params);
		// Taps outside do not close it, but the back key still cancels it.
		setCanceledOnTouchOutside(false);
		setCancelable(true);
	
		mBtnOk = (Button) findViewById(R.id.dialog_add_c_people_btn_ok);
		mBtnLook = (Button) findViewById(R.id.dialog_add_c_people_btn_look);

		mBtnOk.setOnClickListener(this);
		mBtnLook.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// With no listener set, both buttons do nothing.
		switch (v.getId()) {
		case R.id.dialog_add_c_people_btn_ok:
			if(mOnAddCPeopleClickListener != null) {
				mOnAddCPeopleClickListener.onClick(Type.OK);
			}
			break;
		case R.id.dialog_add_c_people_btn_look:
			if(mOnAddCPeopleClickListener != null) {
				mOnAddCPeopleClickListener.onClick(Type.LOOK);
			}
			break;
		default:break;
		}
	}

	/**
	 * 设置监听器
	 * @param listner
	 */
	public void setOnAddCPeopleClickListener(OnAddCPeopleClickListener listner) {
		mOnAddCPeopleClickListener = listner;
	}
	
	public interface OnAddCPeopleClickListener {
		public void onClick(Type type);
	}
	
	/**
	 * Tells the listener which of the two buttons was pressed.
	 */
	public enum Type {
		OK, LOOK;
	}
	
}
