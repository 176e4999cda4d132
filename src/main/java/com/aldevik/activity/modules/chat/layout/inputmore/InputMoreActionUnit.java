/*
 * Describes one item of the input panel's more menu. InputLayout shows titleId as the text and
 * iconResId as a left drawable, and runs the listener after hiding the panel.
 */
package com.aldevik.activity.modules.chat.layout.inputmore;

import android.view.View;

/**
 * 输入面板“更多”里的一个操作：图标、文字、点击
 */
public class InputMoreActionUnit {
    private int iconResId;
    private int titleId;
    /**
     * Must be set before the panel opens, because InputLayout calls it without a null check.
     */
    private View.OnClickListener onClickListener;

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
