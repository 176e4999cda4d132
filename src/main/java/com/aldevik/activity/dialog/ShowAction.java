/*
 * Callback invoked when a tip dialog has finished showing.
 */
package com.aldevik.activity.dialog;

/**
 * 提示结束要做的事情
 */
public interface ShowAction {
    void onShowComplete();
}
