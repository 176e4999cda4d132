/*
 * Builds a two-button prompt whose body is either fixed text or an input field, chosen once in the
 * constructor. init fills the title, body, labels and listener, then recomputes which buttons
 * show; setDismissButton can hide one button at any time. Clicks go to the listener as LEFT or
 * RIGHT. The dialog closes itself only when no listener is set, so a listener must call dismiss.
 */
package com.aldevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.aldevik.activity.R;

/**
 * 通用提示框: 标题、内容(文字或输入框)、左右两个按钮.
 * 左按钮文字为空或被 setDismissButton 去掉时不显示.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

	public enum Type {
		LEFT, RIGHT
	}

	public enum ContentType {
		TEXTVIEW, EDITTEXT
	}

	public interface OnCustomDialogClickListener {
		void onClick(CustomDialog dialog, Type type);
	}

	private OnCustomDialogClickListener mOnCustomDialogClickListener;

	private TextView mTvTitle;
	private TextView mTvContent;
	private EditText mEtContent;
	private Button mBtnLeft;
	private Button mBtnRight;

	private ContentType mContentType;
	/**
	 * Stays null until setDismissButton is called; while it is null, only the empty-label rule can
	 * hide a button.
	 */
	private Type mDismissButton;

	public CustomDialog(Context context) {
		this(context, ContentType.TEXTVIEW);
	}

	public CustomDialog(Context context, ContentType contentType) {
		super(context, R.style.dialog);
		mContentType = contentType;
		setContentView(R.layout.dialog_custom);
		mTvTitle = (TextView) findViewById(R.id.custom_dialog_tv_title);
		mTvContent = (TextView) findViewById(R.id.custom_dialog_tv_content);
		mEtContent = (EditText) findViewById(R.id.custom_dialog_et_content);
		mBtnLeft = (Button) findViewById(R.id.custom_dialog_btn_left);
		mBtnRight = (Button) findViewById(R.id.custom_dialog_btn_right);
		// 输入框模式下内容文字作为输入提示
		boolean edit = contentType == ContentType.EDITTEXT;
		mTvContent.setVisibility(edit ? View.GONE : View.VISIBLE);
		mEtContent.setVisibility(edit ? View.VISIBLE : View.GONE);
		mBtnLeft.setOnClickListener(this);
		mBtnRight.setOnClickListener(this);
	}

	public CustomDialog init(String title, CharSequence content, String left, String right,
			OnCustomDialogClickListener listener) {
		mTvTitle.setText(title);
		// An empty or null title hides the title row instead of leaving a blank line.
		mTvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		if (mContentType == ContentType.EDITTEXT) {
			mEtContent.setHint(content);
		} else {
			mTvContent.setText(content);
		}
		mBtnLeft.setText(left);
		mBtnRight.setText(right);
		mOnCustomDialogClickListener = listener;
		// This must run after the left label is set, because it hides the left button when that
		// label is empty. For example, init with left "" shows only the right button.
		updateButtons();
		return this;
	}

	/**
	 * 去掉一个按钮, 只留另一个
	 */
	public void setDismissButton(Type type) {
		mDismissButton = type;
		updateButtons();
	}

	private void updateButtons() {
		mBtnLeft.setVisibility(mDismissButton == Type.LEFT || TextUtils.isEmpty(mBtnLeft.getText())
				? View.GONE : View.VISIBLE);
		// The right button ignores its label and is hidden only by setDismissButton(RIGHT).
		mBtnRight.setVisibility(mDismissButton == Type.RIGHT ? View.GONE : View.VISIBLE);
	}

	public Button getButton(Type type) {
		return type == Type.LEFT ? mBtnLeft : mBtnRight;
	}

	/**
	 * 内容控件: 文字模式为 TextView, 输入框模式为 EditText
	 */
	public View getContentView() {
		return mContentType == ContentType.EDITTEXT ? mEtContent : mTvContent;
	}

	public String getEtContent() {
		// The input is trimmed, so input of only spaces reads as empty.
		return mEtContent.getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		// Only the two buttons have this listener, so any view that is not the left button is the
		// right one.
		Type type = v == mBtnLeft ? Type.LEFT : Type.RIGHT;
		if (mOnCustomDialogClickListener != null) {
			mOnCustomDialogClickListener.onClick(this, type);
		} else {
			dismiss();
		}
	}
}
