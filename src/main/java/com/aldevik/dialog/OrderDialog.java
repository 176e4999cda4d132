/*
 * Dialog for entering a line of text. Cancel closes it; Add hands the trimmed text to a listener
 * and leaves the dialog open for the caller to close.
 */
package com.aldevik.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.aldevik.activity.R;

/**
 * 添加约弹框
 *
 */
public class OrderDialog extends Dialog implements View.OnClickListener {

	private EditText mEtContent;
	
	private Button mBtnCancel, mBtnAdd;
	
	private OnOrderAddClickListener mOnOrderAddClickListener;
	
	public OrderDialog(Context context) {
		super(context, R.style.dialog);
		// Requires an Activity context because of this cast, and records that activity as the
		// dialog's owner.
		setOwnerActivity((Activity)context);
		Window window = getWindow();
		setContentView(R.layout.dialog_order);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - 30;
		window.setAttributes(layoutParams);
		// Only the back key or Cancel closes it; taps outside are ignored.
		setCanceledOnTouchOutside(false);
		setCancelable(true);
		
		mEtContent = (EditText) findViewById(R.id.dialog_order_et_content);
		
		mBtnCancel = (Button) findViewById(R.id.dialog_order_btn_cancel);
		mBtnAdd = (Button) findViewById(R.id.dialog_order_btn_add);
		
		mBtnCancel.setOnClickListener(this);
		mBtnAdd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_order_btn_cancel:
			dismiss();
			break;
		case R.id.dialog_order_btn_add:
			if (mOnOrderAddClickListener != null) {
				// The text is trimmed but not checked, so an empty string can reach the listener.
				// With no listener the tap is ignored.
				mOnOrderAddClickListener.onClick(mEtContent.getText().toString().trim());
			}
			break;
		default:
			break;
		}
	}
	
	public interface OnOrderAddClickListener {
		public void onClick(String content);
	}
	
	public void setOnOrderAddClickListener(OnOrderAddClickListener onOrderAddClickListener) {
		mOnOrderAddClickListener = onOrderAddClickListener;
	}

}
