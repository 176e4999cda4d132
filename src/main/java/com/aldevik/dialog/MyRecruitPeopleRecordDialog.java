/*
 * Bottom sheet with a text field and Cancel and OK buttons that returns the user's note through a
 * listener when OK is tapped.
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

/**
 * 我要招人 备注弹框
 *
 */
public class MyRecruitPeopleRecordDialog extends Dialog implements View.OnClickListener {

	private EditText mEtContent;
	
	private Button mBtnCancel, mBtnOk;
	
	private OnMyRecruitPeopleRecordClickListener mOnMyRecruitPeopleRecordClickListener;
	
	public MyRecruitPeopleRecordDialog(Context context) {
		super(context, R.style.dialog);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.Dialog_Animation_Push_Down);
		setContentView(R.layout.dialog_my_recruit_people_record);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// Width is the screen width minus 30 pixels, and tapping outside closes the sheet without
		// any callback.
		layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - 30;
		window.setAttributes(layoutParams);
		setCanceledOnTouchOutside(true);
		
		mEtContent = (EditText) findViewById(R.id.dialog_my_recruit_people_record_et_content);
		
		mBtnCancel = (Button) findViewById(R.id.dialog_my_recruit_people_record_btn_cancel);
		mBtnOk = (Button) findViewById(R.id.dialog_my_recruit_people_record_btn_ok);
		
		mBtnCancel.setOnClickListener(this);
		mBtnOk.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Cancel only closes the dialog; OK passes the current text to the listener and leaves
		// dismissing to the caller.
		case R.id.dialog_my_recruit_people_record_btn_cancel:
			dismiss();
			break;
		case R.id.dialog_my_recruit_people_record_btn_ok:
			// With no listener registered, OK does nothing at all, not even closing the dialog.
			if (mOnMyRecruitPeopleRecordClickListener != null) {
				String content = mEtContent.getText().toString().trim();
				// The text is trimmed first, so whitespace-only input arrives as an empty string.
				// Anything EmptyUtil reports as empty becomes "", so the listener never receives
				// null from here.
				if (EmptyUtil.isEmpty(content)) {
					content = "";
				}
				mOnMyRecruitPeopleRecordClickListener.onClick(content);
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 自定义回调监听接口
	 *
	 */
	public interface OnMyRecruitPeopleRecordClickListener {
		/**
		 * Called with the trimmed note, possibly empty, on every OK tap. It can fire more than
		 * once while the dialog stays open.
		 */
		public void onClick(String content);
	}
	
	/**
	 * 底部回调
	 * 
	 * @param onMyRecruitPeopleRecordClickListener
	 */
	public void setOnMyRecruitPeopleRecordClickListener(OnMyRecruitPeopleRecordClickListener onMyRecruitPeopleRecordClickListener) {
		// Stores a single listener; setting another replaces it.
		mOnMyRecruitPeopleRecordClickListener = onMyRecruitPeopleRecordClickListener;
	}

}
