/*
 * Shows an image loaded from a URL that RequestManager builds from the given imei, with a text
 * field for the user's entry. The views are looked up in init, which runs from onCreate. So
 * setLeftBtn, setRightBtn and setEtContent work only after the dialog has been created or shown,
 * since the view fields are null before that. Tapping the image or the text view reloads the
 * image, and the default left button dismisses the dialog.
 */
package com.aldevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.aldevik.activity.R;
import com.aldevik.manager.ImageManager;
import com.aldevik.manager.RequestManager;

public class YzmDialog extends Dialog implements View.OnClickListener {
	private Button mLetfBt, mRightBt;
	private EditText mEtYzm;
	private ImageView mIvYzm;
	private String mImei;

	private Context context;

	public YzmDialog(Context context, String imei) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.mImei = imei;
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_auth, null);
		setContentView(view);

		mEtYzm = (EditText) view.findViewById(R.id.register_yzm_picture);
		mIvYzm = (ImageView) view.findViewById(R.id.register_get_yzm_iv);
		mLetfBt = (Button) view.findViewById(R.id.customdialog_btncancel);
		mRightBt = (Button) view.findViewById(R.id.customdialog_btnok);
		
		mIvYzm.setOnClickListener(this);
		mLetfBt.setOnClickListener(this);
		mRightBt.setOnClickListener(this);
		
		View v = view.findViewById(R.id.register_get_yzm_tv);
		v.setOnClickListener(this);
		
		getPicturnYzm();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_get_yzm_tv:
		case R.id.register_get_yzm_iv:
			getPicturnYzm();
			break;
		case R.id.customdialog_btncancel:
			// The right button has no case here, so by default tapping it does nothing; callers
			// give it an action through setRightBtn.
			dismiss();
		default:
			break;
		}
	}

	/**
	 * Returns the typed text with surrounding whitespace removed.
	 */
	public String setEtContent() {
		return mEtYzm.getText().toString().trim();
	}

	/**
	 * @param visible
	 * @param text
	 * @param listener
	 * 
	 *            <b>设置左侧按钮属性</b> visible text listener
	 */
	public void setLeftBtn(int visible, String text, View.OnClickListener listener) {
		// Replaces the listener set in init, so the default dismiss no longer runs unless the new
		// listener calls it.
		mLetfBt.setVisibility(visible);
		mLetfBt.setText(text);
		mLetfBt.setOnClickListener(listener);
	}

	/**
	 * @param visible
	 * @param text
	 * @param listener
	 * 
	 *            <b>设置右侧按钮属性</b> visible text listener
	 */
	public void setRightBtn(int visible, String text, View.OnClickListener listener) {
		mRightBt.setVisibility(visible);
		mRightBt.setText(text);
		mRightBt.setOnClickListener(listener);
	}

	/**
	 * 获取验证码图片
	 */
	private void getPicturnYzm() {
		String url = RequestManager.getInstance(context).getYZM(mImei);
		ImageManager.getInstance(context).showYzmImage(mIvYzm, url);
	}
}
