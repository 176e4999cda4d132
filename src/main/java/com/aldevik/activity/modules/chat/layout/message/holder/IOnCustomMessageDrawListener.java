/*
 * Called by MessageListAdapter for custom messages only. If no view is added, the row falls back
 * to text.
 */
package com.aldevik.activity.modules.chat.layout.message.holder;

import com.aldevik.activity.modules.message.MessageInfo;

/**
 * 自定义消息的绘制：把内容视图加进消息气泡
 */
public interface IOnCustomMessageDrawListener {
    void onDraw(ICustomMessageViewGroup parent, MessageInfo info);
}
