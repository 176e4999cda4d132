/*
 * Connects the message list view to whichever ChatManagerKit a subclass returns. Loading binds one
 * adapter to the current conversation's ChatProvider. Sending adds the message to that provider,
 * whose change notification redraws the list. Both paths then scroll to the last message.
 */
package com.aldevik.activity.modules.chat.base;

import android.content.Context;
import android.util.AttributeSet;

import com.aldevik.activity.modules.chat.layout.message.MessageListAdapter;
import com.aldevik.activity.modules.message.MessageInfo;

/**
 * 聊天界面：消息列表显示当前会话管理器里的消息，发送的消息加入该会话
 */
public abstract class AbsChatLayout extends ChatLayoutUI {
    private MessageListAdapter mAdapter;

    public AbsChatLayout(Context context) {
        super(context);
    }

    public AbsChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract ChatManagerKit getChatManager();

    /**
     * 加载当前会话的消息；消息都在内存中，lastMessage 为 null 时即全部
     */
    public void loadChatMessages(MessageInfo lastMessage) {
        // The adapter is created and attached only once. Later calls just rebind it to the current
        // conversation's provider, so switching conversations reuses the same list view.
        if (mAdapter == null) {
            mAdapter = new MessageListAdapter();
            getMessageLayout().setAdapter(mAdapter);
        }
        getChatManager().getChatProvider().setAdapter(mAdapter);
        scrollToEnd();
    }

    @Override
    public void sendMessage(MessageInfo msg, boolean retry) {
        getChatManager().sendMessage(msg);
        scrollToEnd();
    }

    private void scrollToEnd() {
        int count = getChatManager().getChatProvider().getDataSource().size();
        // On an empty conversation no scroll is made, since the last index would be -1.
        if (count > 0) {
            getMessageLayout().scrollToPosition(count - 1);
        }
    }
}
