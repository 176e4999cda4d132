/*
 * Owns one conversation's message list and the adapter that displays it. Every change method edits
 * the list and then calls notifyChanged, which does nothing until setAdapter has run.
 */
package com.aldevik.activity.modules.chat.base;

import com.aldevik.activity.modules.chat.interfaces.IChatProvider;
import com.aldevik.activity.modules.chat.layout.message.MessageListAdapter;
import com.aldevik.activity.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个会话的消息（内存中），变化时刷新绑定的适配器
 */
public class ChatProvider implements IChatProvider {
    private final List<MessageInfo> mDataSource = new ArrayList<>();
    private MessageListAdapter mAdapter;

    @Override
    public void setAdapter(MessageListAdapter adapter) {
        mAdapter = adapter;
        // The adapter reads its rows back from this provider, so the binding works in both
        // directions.
        adapter.setDataSource(this);
    }

    @Override
    public boolean addMessageList(List<MessageInfo> messageInfos, boolean last) {
        // With last true the batch is appended. With last false it is inserted at the front in its
        // own order, so [a, b] plus [c, d] gives [c, d, a, b].
        mDataSource.addAll(last ? mDataSource.size() : 0, messageInfos);
        notifyChanged();
        return true;
    }

    @Override
    public boolean updateMessageList(List<MessageInfo> messageInfos) {
        notifyChanged();
        return true;
    }

    @Override
    public boolean deleteMessageList(List<MessageInfo> messages) {
        // MessageInfo does not override equals, so only the very same instances are removed.
        boolean removed = mDataSource.removeAll(messages);
        notifyChanged();
        return removed;
    }

    @Override
    public List<MessageInfo> getDataSource() {
        return mDataSource;
    }

    private void notifyChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
