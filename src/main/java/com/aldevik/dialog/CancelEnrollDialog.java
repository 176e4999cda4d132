/*
 * Asks for one of three cancellation reasons in a bottom-anchored dialog. onClick keeps the rows
 * mutually exclusive through the selected state, and confirm converts the selected row into a
 * reason code for the listener and then dismisses. Confirming without a selection shows a toast
 * and keeps the dialog open. The codes do not follow row order: rows 1, 2 and 3 give 1, 2 and 0.
 */
package com.aldevik.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.aldevik.activity.R;

/**
 * 取消报名
 * 
 */
public class CancelEnrollDialog extends Dialog implements View.OnClickListener {
	
	private OnCancelEnrollClickListener mOnCancelEnrollClickListener;
	
	private LinearLayout mLayout1;
	private LinearLayout mLayout2;
	private LinearLayout mLayout3;
	private Button mBtnOk;
	
	public CancelEnrollDialog(Context context) {
		super(context, R.style.dialog);
		// The cast requires an Activity context.
		setOwnerActivity((Activity) context);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.Dialog_Animation_Push_Down);
		setContentView(R.layout.dialog_cancel_enroll);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = context.getResources().getDisplayMetrics().widthPixels - 30;
		window.setAttributes(params);
		setCanceledOnTouchOutside(true);
		
		mLayout1 = (LinearLayout) findViewById(R.id.dialog_cancelenroll_layout_1);
		mLayout2 = (LinearLayout) findViewById(R.id.dialog_cancelenroll_layout_2);
		mLayout3 = (LinearLayout) findViewById(R.id.dialog_cancelenroll_layout_3);
		mBtnOk = (Button) findViewById(R.id.dialog_cancelenroll_btn_ok);
		
		mLayout1.setOnClickListener(this);
		mLayout2.setOnClickListener(this);
		mLayout3.setOnClickListener(this);
		mBtnOk.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Selecting a row clears the other two, so only one can be selected when confirm is
		// pressed.
		switch (v.getId()) {
		case R.id.dialog_cancelenroll_layout_1:
			mLayout1.setSelected(true);
			mLayout2.setSelected(false);
			mLayout3.setSelected(false);
			break;
		case R.id.dialog_cancelenroll_layout_2:
			mLayout1.setSelected(false);
			mLayout2.setSelected(true);
			mLayout3.setSelected(false);
			break;
		case R.id.dialog_cancelenroll_layout_3:
			mLayout1.setSelected(false);
			mLayout2.setSelected(false);
			mLayout3.setSelected(true);
			break;
		case R.id.dialog_cancelenroll_btn_ok:
			if(mLayout1.isSelected() || mLayout2.isSelected() || mLayout3.isSelected()) {
				if(mOnCancelEnrollClickListener != null) {
					// With row 3 selected, reason stays at 0, while row 1 gives 1; the guard above
					// means one branch always matches.
					int reason = 0;
					
					if(mLayout1.isSelected()) {
						reason = 1;
					} else if(mLayout2.isSelected()) {
						reason = 2;
					} else if(mLayout3.isSelected()) {
						reason = 0;
					}
					mOnCancelEnrollClickListener.onClick(reason);
				}
				// Dismisses even without a listener, which discards the choice.
				dismiss();
			} else {
				Toast.makeText(getContext(), "小主,请选择原因", Toast.LENGTH_SHORT).show();
			}
			break;
		default:break;
		}
	}
	
	/**
	 * Can be set or replaced before or after showing, because the field is read on each confirm.
	 */
	public void setOnCancelEnrollClickListener(OnCancelEnrollClickListener listener) {
		mOnCancelEnrollClickListener = listener;
	}
	
	public interface OnCancelEnrollClickListener {
		public void onClick(int reason);
	}

}
