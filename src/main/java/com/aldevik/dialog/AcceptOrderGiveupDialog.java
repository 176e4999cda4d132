/*
 * Shows a reason picker at the bottom of the screen with four selectable rows and a confirm
 * button. onClick keeps at most one row selected through each view's selected state. On confirm it
 * turns the chosen row into a reason code from 0 to 3, passes it to the listener set through
 * setOnGiveupClickListener, and dismisses. Confirming with no row selected only shows a toast and
 * leaves the dialog open. The constructor casts its Context to Activity, so it must be given an
 * Activity.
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
 * 接单-订单放弃
 * 
 */
public class AcceptOrderGiveupDialog extends Dialog implements View.OnClickListener {
	
	private OnGiveupClickListener mOnGiveupClickListener;
	
	private LinearLayout mLayout1;
	private LinearLayout mLayout2;
	private LinearLayout mLayout3;
	private LinearLayout mLayout4;
	private Button mBtnOk;
	
	public AcceptOrderGiveupDialog(Context context) {
		super(context, R.style.dialog);
		// Throws ClassCastException if the Context is not an Activity, for example an application
		// context.
		setOwnerActivity((Activity) context);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.Dialog_Animation_Push_Down);
		// The layout must be set before the findViewById calls below, which would otherwise find
		// nothing.
		setContentView(R.layout.dialog_accpetorder_giveup);
		WindowManager.LayoutParams params = window.getAttributes();
		// Leaves a 30-pixel margin, so on a 1080-pixel-wide screen the dialog is 1050 pixels wide.
		params.width = context.getResources().getDisplayMetrics().widthPixels - 30;
		window.setAttributes(params);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		
		mLayout1 = (LinearLayout) findViewById(R.id.dialog_acceptorder_giveup_layout_1);
		mLayout2 = (LinearLayout) findViewById(R.id.dialog_acceptorder_giveup_layout_2);
		mLayout3 = (LinearLayout) findViewById(R.id.dialog_acceptorder_giveup_layout_3);
		mLayout4 = (LinearLayout) findViewById(R.id.dialog_acceptorder_giveup_layout_4);
		mBtnOk = (Button) findViewById(R.id.dialog_acceptorder_giveup_btn_ok);
		
		mLayout1.setOnClickListener(this);
		mLayout2.setOnClickListener(this);
		mLayout3.setOnClickListener(this);
		mLayout4.setOnClickListener(this);
		mBtnOk.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Each row case selects its own row and clears the other three, so the confirm branch sees
		// at most one selected row.
		switch (v.getId()) {
		case R.id.dialog_acceptorder_giveup_layout_1:
			mLayout1.setSelected(true);
			mLayout2.setSelected(false);
			mLayout3.setSelected(false);
			mLayout4.setSelected(false);
			break;
		case R.id.dialog_acceptorder_giveup_layout_2:
			mLayout1.setSelected(false);
			mLayout2.setSelected(true);
			mLayout3.setSelected(false);
			mLayout4.setSelected(false);
			break;
		case R.id.dialog_acceptorder_giveup_layout_3:
			mLayout1.setSelected(false);
			mLayout2.setSelected(false);
			mLayout3.setSelected(true);
			mLayout4.setSelected(false);
			break;
		case R.id.dialog_acceptorder_giveup_layout_4:
			mLayout1.setSelected(false);
			mLayout2.setSelected(false);
			mLayout3.setSelected(false);
			mLayout4.setSelected(true);
			break;
		case R.id.dialog_acceptorder_giveup_btn_ok:
			if(mLayout1.isSelected() || mLayout2.isSelected() || mLayout3.isSelected() || mLayout4.isSelected()) {
				if(mOnGiveupClickListener != null) {
					int reason = 3;
					
					// Rows map to codes in order, so row 1 gives 0 and row 4 gives 3; the guard
					// above means one of these branches always assigns.
					if(mLayout1.isSelected()) {
						reason = 0;
					} else if(mLayout2.isSelected()) {
						reason = 1;
					} else if(mLayout3.isSelected()) {
						reason = 2;
					} else if(mLayout4.isSelected()) {
						reason = 3;
					}
					mOnGiveupClickListener.onClick(reason);
				}
				// Dismisses after any valid selection even when no listener is registered, so the
				// choice is then dropped.
				dismiss();
			} else {
				Toast.makeText(getContext(), "小主,请选择原因", Toast.LENGTH_SHORT).show();
			}
			break;
		default:break;
		}
	}
	
	public void setOnGiveupClickListener(OnGiveupClickListener listener) {
		mOnGiveupClickListener = listener;
	}
	
	public interface OnGiveupClickListener {
		public void onClick(int reason);
	}

}
