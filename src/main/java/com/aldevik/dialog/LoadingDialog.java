/*
 * Shows a modal loading indicator whose frame animation starts as soon as the dialog is built.
 */
package com.aldevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.aldevik.activity.R;

/**
 * 加载框
 *
 */
public class LoadingDialog extends Dialog {
	
	private ImageView mIvLoading;
	
	private AnimationDrawable mLoadingDrawable;

	public LoadingDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.dialog_loading);
		mIvLoading = (ImageView) findViewById(R.id.dialog_loading_iv_image);
		// The image's background in the layout must be an AnimationDrawable, or this cast fails.
		mLoadingDrawable = (AnimationDrawable) mIvLoading.getBackground();
		mLoadingDrawable.start();
	}

}
