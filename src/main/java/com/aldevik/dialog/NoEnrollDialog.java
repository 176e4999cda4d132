/*
 * Dialog asking for an optional reason before skipping enrollment. Its single button sends the
 * trimmed reason to a listener and then closes the dialog, so the callback runs before dismissal.
 */
package com.aldevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.alnonor.libirary.utils.EmptyUtil;

/**
 * 暂时不报弹框
 *
 */
public class NoEnrollDialog extends Dialog implements View.OnClickListener {

	private TextView mTvTitle;
	
	private EditText mEtContent;
	
	private Button mBtnNoEnroll;
	
	private OnNoEnrollClickListener mOnNoEnrollClickListener;
	
	public NoEnrollDialog(Context context) {
		// No window size or gravity is set, so placement comes from the dialog style. Tapping
		// outside cancels without calling the listener.
		super(context, R.style.dialog);
		setContentView(R.layout.dialog_no_enroll);
		setCanceledOnTouchOutside(true);
		
		mTvTitle = (TextView) findViewById(R.id.dialog_noenroll_tv_title);
		
		mEtContent = (EditText) findViewById(R.id.dialog_noenroll_et_content);
		
		mBtnNoEnroll = (Button) findViewById(R.id.dialog_noenroll_btn_noenroll);
		
		mBtnNoEnroll.setOnClickListener(this);
		
		// 支持HTML标签
		mTvTitle.setText(Html.fromHtml("您可以添加暂时不报名的原因,方便后期操作,也可直接点击<font  color ='#F98200'>[暂时不报]</font>"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_noenroll_btn_noenroll:
			if (mOnNoEnrollClickListener != null) {
				String content = mEtContent.getText().toString().trim();
				// Trimming comes before the emptiness check, so a reason made only of spaces is
				// sent as "".
				if (EmptyUtil.isEmpty(content)) {
					content = "";
				} 
				mOnNoEnrollClickListener.onClick(content);
			}
			// Dismisses even when no listener is set, so the button always closes the dialog.
			dismiss();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 自定义回调监听接口
	 *
	 */
	public interface OnNoEnrollClickListener {
		/**
		 * Receives the trimmed reason; an empty string means the user typed nothing.
		 */
		public void onClick(String content);
	}
	
	/**
	 * 设置回调
	 * 
	 * @param onNoEnrollClickListener
	 */
	public void setOnNoEnrollClickListener(OnNoEnrollClickListener onNoEnrollClickListener) {
		mOnNoEnrollClickListener = onNoEnrollClickListener;
	}

}
