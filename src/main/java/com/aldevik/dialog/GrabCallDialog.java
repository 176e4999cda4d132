/*
 * Presents three reasons in a bottom-anchored dialog that ignores outside taps. Tapping a row
 * selects it alone, and confirm reports the row as 0, 1 or 2 to the listener from
 * setOnGrabCallClickListener. Confirm never dismisses, so the dialog stays up until the listener
 * or the back key closes it. Without a selection, confirm shows a toast. The cast requires an
 * Activity context.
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
 * 抢单--选择原因
 * 
 */
public class GrabCallDialog extends Dialog implements View.OnClickListener {
	
	private OnGrabCallClickListener mOnGrabCallClickListener;
	
	private LinearLayout mLayout1;
	private LinearLayout mLayout2;
	private LinearLayout mLayout3;
	private Button mBtnOk;
	
	public GrabCallDialog(Context context) {
		super(context, R.style.dialog);
		setOwnerActivity((Activity) context);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.Dialog_Animation_Push_Down);
		setContentView(R.layout.dialog_grab_call);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = context.getResources().getDisplayMetrics().widthPixels - 30;
		window.setAttributes(params);
		// Outside taps are ignored, while the back key still cancels because setCancelable is
		// true.
		setCanceledOnTouchOutside(false);
		setCancelable(true);
		
		mLayout1 = (LinearLayout) findViewById(R.id.dialog_grabcall_layout_1);
		mLayout2 = (LinearLayout) findViewById(R.id.dialog_grabcall_layout_2);
		mLayout3 = (LinearLayout) findViewById(R.id.dialog_grabcall_layout_3);
		mBtnOk = (Button) findViewById(R.id.dialog_grabcall_btn_ok);
		
		mLayout1.setOnClickListener(this);
		mLayout2.setOnClickListener(this);
		mLayout3.setOnClickListener(this);
		mBtnOk.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Each row case leaves exactly one row selected.
		switch (v.getId()) {
		case R.id.dialog_grabcall_layout_1:
			mLayout1.setSelected(true);
			mLayout2.setSelected(false);
			mLayout3.setSelected(false);
			break;
		case R.id.dialog_grabcall_layout_2:
			mLayout1.setSelected(false);
			mLayout2.setSelected(true);
			mLayout3.setSelected(false);
			break;
		case R.id.dialog_grabcall_layout_3:
			mLayout1.setSelected(false);
			mLayout2.setSelected(false);
			mLayout3.setSelected(true);
			break;
		case R.id.dialog_grabcall_btn_ok:
			if(mLayout1.isSelected() || mLayout2.isSelected() || mLayout3.isSelected()) {
				if(mOnGrabCallClickListener != null) {
					// Row 1 gives 0, row 2 gives 1 and row 3 gives 2; the guard ensures one row is
					// selected.
					mOnGrabCallClickListener.onClick(mLayout1.isSelected() ? 0 : mLayout2.isSelected() ? 1 : mLayout3.isSelected() ? 2 : 0);
				}
			} else {
				// Shown when nothing is selected, and the dialog stays open.
				Toast.makeText(getContext(), "小主,请选择原因", Toast.LENGTH_SHORT).show();
			}
			break;
		default:break;
		}
	}
	
	/**
	 * The stored listener is read again on each confirm press.
	 */
	public void setOnGrabCallClickListener(OnGrabCallClickListener listener) {
		mOnGrabCallClickListener = listener;
	}
	
	public interface OnGrabCallClickListener {
		public void onClick(int reason);
	}

}
