/*
 * Provides a ClickableSpan that forwards clicks to an optional listener and, when drawn, sets only
 * the underline.
 */
package com.alnonor.libirary.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 文字链接工具
 */
public class TextLinkUtil {

	/**
	 * 可点击的文字片段，点击时回调listener；文字颜色由调用者另设
	 */
	public static class IntentSpan extends ClickableSpan {

		private View.OnClickListener mListener;
		private boolean mUnderline;

		/**
		 * @param underline 是否显示下划线
		 */
		public IntentSpan(View.OnClickListener listener, boolean underline) {
			mListener = listener;
			mUnderline = underline;
		}

		@Override
		public void onClick(View widget) {
			if (mListener != null) {
				mListener.onClick(widget);
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// super is not called, so the default link colour is not applied and the text keeps
			// its own colour.
			ds.setUnderlineText(mUnderline);
		}
	}
}
