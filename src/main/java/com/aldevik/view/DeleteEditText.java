/*
 * EditText that shows a clear icon in its right compound-drawable slot only while it has focus and
 * non-empty text, and clears the text when that icon is tapped. Focus and text callbacks both call
 * setDeleteVisible, and the touch handler treats the right drawable area as the icon's hit zone.
 */
package com.aldevik.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框: 获得焦点且有内容时右侧显示删除图标, 点击图标清空内容.
 */
public class DeleteEditText extends EditText {

	private Drawable mDeleteDrawable;

	public DeleteEditText(Context context) {
		this(context, null);
	}

	public DeleteEditText(Context context, AttributeSet attrs) {
		// Passing the standard edit text style keeps the default EditText look when built from
		// code.
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public DeleteEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 布局中没有指定右侧图标时用系统的清除图标
		mDeleteDrawable = getCompoundDrawables()[2];
		if (mDeleteDrawable == null) {
			mDeleteDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		}
		// setCompoundDrawables uses the drawable's existing bounds, so the icon is sized once here
		// to a square as tall as the text.
		int size = (int) getTextSize();
		mDeleteDrawable.setBounds(0, 0, size, size);
		setDeleteVisible(false);
	}

	private void setDeleteVisible(boolean visible) {
		// 父类构造时也会调到这里, 那时图标还没取到
		if (mDeleteDrawable == null) {
			return;
		}
		Drawable[] ds = getCompoundDrawables();
		// Only the right slot changes; the left, top and bottom drawables are passed through
		// unchanged.
		setCompoundDrawables(ds[0], ds[1], visible ? mDeleteDrawable : null, ds[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The hit zone runs from the inner edge of the right drawable area to the right padding,
		// so only a release over the icon clears the text; clearing triggers onTextChanged, which
		// hides the icon.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight()
				&& event.getX() < getWidth() - getPaddingRight()) {
			setText("");
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		setDeleteVisible(focused && length() > 0);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		setDeleteVisible(hasFocus() && text.length() > 0);
	}
}
