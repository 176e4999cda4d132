/*
 * Opens the chat screen. initView finds the ChatLayout, and initData builds a ChatInfo from the
 * saved name and the idnext extra, customizes the layout through ChatLayoutHelper and then binds
 * the conversation.
 */
package com.aldevik.activity.activity;

import android.os.Bundle;

import com.aldevik.activity.R;
import com.aldevik.activity.helper.ChatLayoutHelper;
import com.aldevik.activity.modules.chat.ChatLayout;
import com.aldevik.activity.modules.chat.base.ChatInfo;
import com.aldevik.activity.units.SpUtils;

/**
 * 回到当前聊天：会话 id 取 extra idnext（没有时用会话名），会话名取 ChatLayout 存的 "text"；
 * 打开时 ChatLayout 发出交接来的常用语和招聘卡片
 */
public class MessagesActivity extends BaseOtherActivity {
    private ChatLayout mChatLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
    }

    @Override
    void initView() {
        mChatLayout = findViewById(R.id.chat_layout);
    }

    @Override
    void initData() {
        // The name saved under "text" serves as the chat name and as the id fallback, so if
        // neither it nor idnext is present, both stay null.
        String name = SpUtils.getInstance(this).getString("text", null);
        String idnext = getIntent().getStringExtra("idnext");
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(1);
        chatInfo.setId(idnext != null ? idnext : name);
        chatInfo.setChatName(name);
        // Customization is applied to the layout before setChatInfo binds the conversation.
        new ChatLayoutHelper(this).customizeChatLayout(mChatLayout);
        mChatLayout.setChatInfo(chatInfo);
    }

    @Override
    void setListener() {
    }
}
