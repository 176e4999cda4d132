/*
 * Bottom sheet offering the camera or the album as an image source. Each choice is reported to the
 * listener as a Type, and then the sheet closes; Cancel only closes it.
 */
package com.aldevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.aldevik.activity.R;

/**
 * 上传图片底部框
 *
 */
public class PhotoDialog extends Dialog implements View.OnClickListener {
	
	private OnPhotoClickListener mOnPhotoClickListener;
	
	/**
	 * Source picked by the user, passed to OnPhotoClickListener.onClick.
	 */
	public enum Type {
		CAMERA, 
		ALBUM
	}

	public PhotoDialog(Context context) {
		super(context, R.style.dialog);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.Dialog_Animation_Push_Down);
		setContentView(R.layout.dialog_photo);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - 30;
		window.setAttributes(layoutParams);
		// Tapping outside closes the sheet without any callback, the same as Cancel.
		setCanceledOnTouchOutside(true);
		
		findViewById(R.id.dialog_photo_btn_camera).setOnClickListener(this);
		findViewById(R.id.dialog_photo_btn_album).setOnClickListener(this);
		findViewById(R.id.dialog_photo_btn_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_photo_btn_camera:
			// The listener runs before dismiss, so it is called while the dialog is still showing.
			// Without a listener the sheet still closes.
			if (mOnPhotoClickListener != null) {
				mOnPhotoClickListener.onClick(Type.CAMERA);
			}
			dismiss();
			break;
		case R.id.dialog_photo_btn_album:
			if (mOnPhotoClickListener != null) {
				mOnPhotoClickListener.onClick(Type.ALBUM);
			}
			dismiss();
			break;
		case R.id.dialog_photo_btn_cancel:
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
	public interface OnPhotoClickListener {
		public void onClick(Type type);
	}
	
	/**
	 * 底部回调
	 * 
	 * @param onPhotoClickListener
	 */
	public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
		mOnPhotoClickListener = onPhotoClickListener;
	}

}
