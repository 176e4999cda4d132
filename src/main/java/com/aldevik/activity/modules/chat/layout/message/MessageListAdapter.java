/*
 * Renders the messages of the IChatProvider given through setDataSource, one row per message. Each
 * row is a right-aligned LinearLayout that is emptied on every bind. Custom messages go first to
 * the MessageLayout's draw listener, and any row that is still empty gets a TextView with the
 * message's extra text. The MessageLayout is captured when the adapter is attached, so the
 * listener can be set or changed afterwards.
 */
package com.aldevik.activity.modules.chat.layout.message;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.activity.modules.chat.interfaces.IChatProvider;
import com.aldevik.activity.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.aldevik.activity.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.aldevik.activity.modules.message.MessageInfo;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 消息列表适配器：文本消息显示文字；自定义消息交给 MessageLayout 的绘制监听，没有画出内容时显示文字
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MessageHolder> {
    private IChatProvider mProvider;
    private MessageLayout mMessageLayout;

    public void setDataSource(IChatProvider provider) {
        mProvider = provider;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The cast means this adapter may be attached only to a MessageLayout.
        mMessageLayout = (MessageLayout) recyclerView;
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout content = new LinearLayout(parent.getContext());
        content.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 发出的消息靠右
        content.setGravity(Gravity.END);
        return new MessageHolder(content);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        MessageInfo info = mProvider.getDataSource().get(position);
        // Holders are recycled, so views left from the previous message are removed before
        // drawing.
        holder.content.removeAllViews();
        // Before the adapter is attached, mMessageLayout is null and custom messages fall back to
        // text.
        IOnCustomMessageDrawListener listener = mMessageLayout == null ? null : mMessageLayout.getOnCustomMessageDrawListener();
        if (listener != null && info.getTimMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            listener.onDraw(holder, info);
        }
        // The fallback also covers a listener that added nothing. In that case a custom message
        // shows the fixed label that buildCustomMessage stored as its extra.
        if (holder.content.getChildCount() == 0) {
            TextView text = new TextView(holder.content.getContext());
            text.setText(info.getExtra());
            holder.content.addView(text);
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until a provider has been set.
        return mProvider == null ? 0 : mProvider.getDataSource().size();
    }

    static class MessageHolder extends RecyclerView.ViewHolder implements ICustomMessageViewGroup {
        final LinearLayout content;

        MessageHolder(LinearLayout content) {
            super(content);
            this.content = content;
        }

        @Override
        public void addMessageContentView(View view) {
            content.addView(view);
        }
    }
}
