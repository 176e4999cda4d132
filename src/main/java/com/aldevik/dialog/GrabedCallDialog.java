/*
 * Shows a bottom sheet where the user picks one of three top options, the second of which has four
 * sub-options, and may type remarks. The selection is held only in each LinearLayout's selected
 * state. Every click case and the remarks TextWatcher rewrite all seven flags, so at most one top
 * option and one sub-option are selected. OK turns those flags into indexes and passes them, with
 * the trimmed remarks, to the registered listener. The dialog stays open afterwards, so the caller
 * must dismiss it.
 */
package com.aldevik.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.aldevik.activity.R;

/**
 * 已抢约弹框
 * 
 *
 */
public class GrabedCallDialog extends Dialog implements View.OnClickListener{
	
	private Button mBtnOk;
	private LinearLayout mLayout1, mLayout2, mLayout3;
	private LinearLayout mLayoutGiveup1, mLayoutGiveup2, mLayoutGiveup3, mLayoutGiveup4;
	private EditText mEtRemarks;
	
	private OnGrabedCallClickListener mOnGrabedCallClickListener;

	public GrabedCallDialog(Context context) {
		super(context, R.style.dialog);
		// The context must be an Activity, since it is cast here; any other Context throws
		// ClassCastException.
		setOwnerActivity((Activity)context);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.Dialog_Animation_Push_Down);
		setContentView(R.layout.dialog_grabed_call);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// Width is the screen width less 30 pixels, e.g. a 1080 px wide screen gives a 1050 px
		// dialog.
		layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - 30;
		window.setAttributes(layoutParams);
		// The back key closes the dialog, but touching outside it does not.
		setCanceledOnTouchOutside(false);
		setCancelable(true);
		
		mLayout1 = (LinearLayout) findViewById(R.id.dialog_grabedcall_layout_1);
		mLayout2 = (LinearLayout) findViewById(R.id.dialog_grabedcall_layout_2);
		
		mLayoutGiveup1 = (LinearLayout) findViewById(R.id.dialog_grabedcall_layout_giveup1);
		mLayoutGiveup2 = (LinearLayout) findViewById(R.id.dialog_grabedcall_layout_giveup2);
		mLayoutGiveup3 = (LinearLayout) findViewById(R.id.dialog_grabedcall_layout_giveup3);
		mLayoutGiveup4 = (LinearLayout) findViewById(R.id.dialog_grabedcall_layout_giveup4);
		
		mLayout3 = (LinearLayout) findViewById(R.id.dialog_grabedcall_layout_3);
		
		mEtRemarks = (EditText) findViewById(R.id.dialog_grabedcall_et_remarks);

		mBtnOk = (Button) findViewById(R.id.dialog_grabedcall_btn_ok);
		
		mLayout1.setOnClickListener(this);
		mLayout2.setOnClickListener(this);
		
		mLayoutGiveup1.setOnClickListener(this);
		mLayoutGiveup2.setOnClickListener(this);
		mLayoutGiveup3.setOnClickListener(this);
		mLayoutGiveup4.setOnClickListener(this);
		
		mLayout3.setOnClickListener(this);
		
		mBtnOk.setOnClickListener(this);
		
		// Any edit to the remarks switches the selection to the third option and clears the rest,
		// including deleting every character.
		mEtRemarks.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mLayout1.setSelected(false);
				mLayout2.setSelected(false);
				mLayout3.setSelected(true);
				mLayoutGiveup1.setSelected(false);
				mLayoutGiveup2.setSelected(false);
				mLayoutGiveup3.setSelected(false);
				mLayoutGiveup4.setSelected(false);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_grabedcall_layout_1:
			mLayout1.setSelected(true);
			mLayout2.setSelected(false);
			mLayout3.setSelected(false);
			mLayoutGiveup1.setSelected(false);
			mLayoutGiveup2.setSelected(false);
			mLayoutGiveup3.setSelected(false);
			mLayoutGiveup4.setSelected(false);
			break;
			
		// Opening the second option preselects the first sub-option, so OK always has a sub-option
		// to report for it.
		case R.id.dialog_grabedcall_layout_2:
			mLayout1.setSelected(false);
			mLayout2.setSelected(true);
			mLayout3.setSelected(false);
			mLayoutGiveup1.setSelected(true);
			mLayoutGiveup2.setSelected(false);
			mLayoutGiveup3.setSelected(false);
			mLayoutGiveup4.setSelected(false);
			break;
		
		// Tapping any sub-option also selects its parent second option and clears the other two
		// top options.
		case R.id.dialog_grabedcall_layout_giveup1:
			mLayout1.setSelected(false);
			mLayout2.setSelected(true);
			mLayout3.setSelected(false);
			mLayoutGiveup1.setSelected(true);
			mLayoutGiveup2.setSelected(false);
			mLayoutGiveup3.setSelected(false);
			mLayoutGiveup4.setSelected(false);
			break;
			
		case R.id.dialog_grabedcall_layout_giveup2:
			mLayout1.setSelected(false);
			mLayout2.setSelected(true);
			mLayout3.setSelected(false);
			mLayoutGiveup1.setSelected(false);
			mLayoutGiveup2.setSelected(true);
			mLayoutGiveup3.setSelected(false);
			mLayoutGiveup4.setSelected(false);
			break;
			
		case R.id.dialog_grabedcall_layout_giveup3:
			mLayout1.setSelected(false);
			mLayout2.setSelected(true);
			mLayout3.setSelected(false);
			mLayoutGiveup1.setSelected(false);
			mLayoutGiveup2.setSelected(false);
			mLayoutGiveup3.setSelected(true);
			mLayoutGiveup4.setSelected(false);
			break;
			
		case R.id.dialog_grabedcall_layout_giveup4:
			mLayout1.setSelected(false);
			mLayout2.setSelected(true);
			mLayout3.setSelected(false);
			mLayoutGiveup1.setSelected(false);
			mLayoutGiveup2.setSelected(false);
			mLayoutGiveup3.setSelected(false);
			mLayoutGiveup4.setSelected(true);
			break;
			
		// Choosing the third option clears every sub-option but leaves any typed remarks in place.
		case R.id.dialog_grabedcall_layout_3:
			mLayout1.setSelected(false);
			mLayout2.setSelected(false);
			mLayout3.setSelected(true);
			mLayoutGiveup1.setSelected(false);
			mLayoutGiveup2.setSelected(false);
			mLayoutGiveup3.setSelected(false);
			mLayoutGiveup4.setSelected(false);
			break;
			
		case R.id.dialog_grabedcall_btn_ok:
			
			// With no top option selected, the toast asks the user to pick one and no callback
			// fires.
			if (!mLayout1.isSelected() && !mLayout2.isSelected() && !mLayout3.isSelected()) {
				
				Toast.makeText(getContext(), "小主,请选择一项选项", Toast.LENGTH_SHORT).show();
				
			} else {
			
				if (mOnGrabedCallClickListener != null) {
					// option is 0, 1 or 2 for the first, second or third layout. giveUp is 0 to 3
					// for the selected sub-option and falls to 3 when none is selected. Choosing
					// option 0 or 2 clears all sub-options, so those cases report giveUp 3; giveUp
					// only tells the sub-option when option is 1.
					mOnGrabedCallClickListener.onClick(
							mLayout1.isSelected() ? 0 :
								mLayout2.isSelected() ? 1 : 
									mLayout3.isSelected() ? 2 : 0, 
										!mLayoutGiveup1.isSelected() ? 
												mLayoutGiveup2.isSelected() ? 1 : 
													mLayoutGiveup3.isSelected() ? 2 : 
														mLayoutGiveup4.isSelected() ? 3 : 3 : 0,
											mEtRemarks.getText().toString().trim());
				}
				
			}
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Receives option 0-2, giveUp 0-3 and the trimmed remarks, which are sent whatever option is
	 * chosen.
	 */
	public interface OnGrabedCallClickListener {
		public void onClick(int option, int giveUp, String remarks);
	}
	
	/**
	 * Only one listener is kept and a later call replaces it; with null, OK does nothing after the
	 * selection check.
	 */
	public void setOnGrabedCallClickListener(OnGrabedCallClickListener onGrabedCallClickListener) {
		mOnGrabedCallClickListener = onGrabedCallClickListener;
	}

}
