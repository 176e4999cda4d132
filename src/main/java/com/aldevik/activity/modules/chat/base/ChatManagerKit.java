/*
 * Keeps one ChatProvider per conversation id, plus the current ChatInfo. setCurrentChatInfo must
 * run before getChatProvider or sendMessage, because both read its id.
 */
package com.aldevik.activity.modules.chat.base;

import com.aldevik.activity.modules.message.MessageInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 会话管理：每个会话 id 一份消息列表，保存在内存中（没有 IM 服务），发出的消息回到该会话的列表
 */
public abstract class ChatManagerKit {
    private final Map<String, ChatProvider> mConversations = new HashMap<>();
    private ChatInfo mCurrentChatInfo;

    public void setCurrentChatInfo(ChatInfo chatInfo) {
        mCurrentChatInfo = chatInfo;
    }

    public ChatProvider getChatProvider() {
        // Each provider is created on first access and kept for the kit's lifetime, so reopening a
        // conversation shows its earlier messages again.
        ChatProvider provider = mConversations.get(mCurrentChatInfo.getId());
        if (provider == null) {
            provider = new ChatProvider();
            mConversations.put(mCurrentChatInfo.getId(), provider);
        }
        return provider;
    }

    public void sendMessage(MessageInfo message) {
        getChatProvider().addMessageList(Collections.singletonList(message), true);
    }
}
