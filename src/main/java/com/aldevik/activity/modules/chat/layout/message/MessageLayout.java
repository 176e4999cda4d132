/*
 * A RecyclerView that lays out messages vertically and keeps the custom-message draw listener that
 * MessageListAdapter reads while binding rows.
 */
package com.aldevik.activity.modules.chat.layout.message;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.activity.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;

/**
 * 聊天消息列表
 */
public class MessageLayout extends RecyclerView {
    private IOnCustomMessageDrawListener mOnCustomMessageDrawListener;

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        mOnCustomMessageDrawListener = listener;
        // Rows that are already bound get redrawn so they pick up the new listener. With no
        // adapter yet, there is nothing to redraw.
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Package-private because it is read only by MessageListAdapter, through the view the adapter
     * is attached to.
     */
    IOnCustomMessageDrawListener getOnCustomMessageDrawListener() {
        return mOnCustomMessageDrawListener;
    }
}
