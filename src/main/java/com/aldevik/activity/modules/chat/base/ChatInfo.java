/*
 * Serializable holder for one chat's type, id and title, so it can be passed as a whole, for
 * example in an Intent extra. ChatManagerKit uses the id to pick the conversation's message list.
 */
package com.aldevik.activity.modules.chat.base;

import java.io.Serializable;

/**
 * 一次聊天的基本信息：类型（1 单聊，其他为群聊）、会话 id、标题
 */
public class ChatInfo implements Serializable {
    private int type;
    private String id;
    private String chatName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }
}
