/*
 * Takes no arguments, so the receiver learns only that a blank tap happened, not where.
 */
package com.aldevik.fragment.tab;

/**
 * 点击筛选页空白处的回调
 */
public interface OnEmptyClickListener {
	void onClick();
}
