/*
 * Lets a draw listener add content views to a message row without knowing the row's layout.
 */
package com.aldevik.activity.modules.chat.layout.message.holder;

import android.view.View;

/**
 * 自定义消息的气泡容器
 */
public interface ICustomMessageViewGroup {
    void addMessageContentView(View view);
}
