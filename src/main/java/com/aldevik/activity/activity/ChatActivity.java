/*
 * Opens one chat session: initView finds the ChatLayout, and initData customizes it through
 * ChatLayoutHelper and then binds the ChatInfo from the serializable "chatInfo" extra. No
 * listeners are set.
 */
package com.aldevik.activity.activity;

import android.os.Bundle;

import com.aldevik.activity.R;
import com.aldevik.activity.helper.ChatLayoutHelper;
import com.aldevik.activity.modules.chat.ChatLayout;
import com.aldevik.activity.modules.chat.base.ChatInfo;

/**
 * 聊天页：打开 extra chatInfo 指定的会话
 */
public class ChatActivity extends BaseOtherActivity {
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
        new ChatLayoutHelper(this).customizeChatLayout(mChatLayout);
        // The cast requires the extra to hold a ChatInfo.
        mChatLayout.setChatInfo((ChatInfo) getIntent().getSerializableExtra("chatInfo"));
    }

    @Override
    void setListener() {
    }
}
