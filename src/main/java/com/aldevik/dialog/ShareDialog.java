/*
 * Bottom sheet with four share targets and a Cancel button. A tap on a target reports the matching
 * ShareType to the listener, and the sheet stays open so the caller decides when to dismiss it.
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

import com.aldevik.activity.R;

/**
 * 分享弹框
 *
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
	
	/**
	 * Tappable rows, one per share target; onClick maps each row's id to exactly one ShareType
	 * value.
	 */
	private LinearLayout mLayoutShareQQ , mLayoutShareWeChat, mLayoutShareQQZone, mLayoutShareWeChatCirclel;
	private Button mBtnCancel;
	
	private OnShareClickListener mOnShareClickListener;
	
	/**
	 * Targets reported through OnShareClickListener.onShare. The order of the values here is not
	 * tied to the order of the rows in the layout.
	 */
	public enum ShareType {
		QQ,
		QQZONE,
		WECHAT,
		WECHAT_CIRCLE
	}

	public ShareDialog(Context context) {
		super(context, R.style.dialog);
		// The context must be an Activity because of this cast.
		setOwnerActivity((Activity)context);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.Dialog_Animation_Push_Down);
		setContentView(R.layout.dialog_share);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - 30;
		window.setAttributes(layoutParams);
		// Tapping outside or pressing back closes the sheet with no callback.
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		
		mLayoutShareQQ = (LinearLayout) findViewById(R.id.dialog_share_layout_qq);
		mLayoutShareWeChat = (LinearLayout) findViewById(R.id.dialog_share_layout_wechat);
		mLayoutShareQQZone = (LinearLayout) findViewById(R.id.dialog_share_layout_qqzone);
		mLayoutShareWeChatCirclel = (LinearLayout) findViewById(R.id.dialog_share_layout_wxchat_circle);
		mBtnCancel = (Button) findViewById(R.id.dialog_share_btn_cancel);
		
		mLayoutShareQQ.setOnClickListener(this);
		mLayoutShareWeChat.setOnClickListener(this);
		mLayoutShareQQZone.setOnClickListener(this);
		mLayoutShareWeChatCirclel.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// None of the target cases dismisses the dialog; only Cancel closes it from here. Without
		// a listener, a target tap does nothing.
		case R.id.dialog_share_layout_qq:
			if (mOnShareClickListener != null) {
				mOnShareClickListener.onShare(ShareType.QQ);
			}
			break;
		case R.id.dialog_share_layout_wechat:
			if (mOnShareClickListener != null) {
				mOnShareClickListener.onShare(ShareType.WECHAT);
			}
			break;
		case R.id.dialog_share_layout_qqzone:
			if (mOnShareClickListener != null) {
				mOnShareClickListener.onShare(ShareType.QQZONE);
			}
			break;
		case R.id.dialog_share_layout_wxchat_circle:
			if (mOnShareClickListener != null) {
				mOnShareClickListener.onShare(ShareType.WECHAT_CIRCLE);
			}
			break;
		case R.id.dialog_share_btn_cancel:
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
	public interface OnShareClickListener {
		/**
		 * May be called several times for one showing, since target taps leave the sheet open.
		 */
		public void onShare(ShareType shareType);
	}
	
	/**
	 * 底部回调
	 * 
	 * @param onShareClickListener
	 */
	public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
		// Keeps one listener; a new call replaces the old one.
		mOnShareClickListener = onShareClickListener;
	}

}
