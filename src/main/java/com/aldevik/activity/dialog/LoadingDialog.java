/*
 * Builds a non-cancellable loading dialog whose image runs a frame animation, started in the
 * constructor so it is already running when shown.
 */
package com.aldevik.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.aldevik.activity.R;

public class LoadingDialog  extends Dialog {
    private ImageView mIvLoading;
    private AnimationDrawable mLoadingDrawable;


    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_loading);
        mIvLoading = ((ImageView) findViewById(R.id.dialog_loading_iv_image));
        setCanceledOnTouchOutside(false);
        // The image's background in the layout must be an AnimationDrawable, or this cast throws.
        mLoadingDrawable=(AnimationDrawable) mIvLoading.getBackground();
        mLoadingDrawable.start();
        setCancelable(false);     //设置是否可取消显示

    }

}
