/*
 * Shows a bottom-anchored dialog with a text field and a confirm button; on confirm the trimmed
 * text is handed to the listener set through setOnAddRecordClickListener. The dialog does not
 * dismiss itself. It never casts its Context to Activity, so unlike the other dialogs here it
 * accepts any Context.
 */
package com.aldevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.aldevik.activity.R;
import com.alnonor.libirary.utils.EmptyUtil;

public class AddRecordDialog extends Dialog implements View.OnClickListener {

	private OnAddRecordClickListener mOnAddRecordClickListener;
	
	private EditText mEtContent;
	private Button mBtnOk;
	
	public AddRecordDialog(Context context) {
		super(context, R.style.dialog);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.Dialog_Animation_Push_Down);
		setContentView(R.layout.dialog_add_record);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = context.getResources().getDisplayMetrics().widthPixels - 30;
		window.setAttributes(params);
		setCanceledOnTouchOutside(true);
		
		mEtContent = (EditText) findViewById(R.id.dialog_addrecord_et_content);
		mBtnOk = (Button) findViewById(R.id.dialog_addrecord_btn_ok);
		
		mBtnOk.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_addrecord_btn_ok:
			// The text is only read when a listener is registered; otherwise the press does
			// nothing.
			if(mOnAddRecordClickListener != null) {
				String content = mEtContent.getText().toString().trim();
				// Whatever EmptyUtil.isEmpty reports as empty is passed on as an empty string.
				if(EmptyUtil.isEmpty(content)) {
					content = "";
				}
				mOnAddRecordClickListener.onClick(content);
			}
			break;
		default:break;
		}
	}
	
	public void setOnAddRecordClickListener(OnAddRecordClickListener listener) {
		mOnAddRecordClickListener = listener;
	}

	public interface OnAddRecordClickListener {
		public void onClick(String content);
	}
	
}
