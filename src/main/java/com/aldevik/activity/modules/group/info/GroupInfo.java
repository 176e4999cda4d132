package com.aldevik.activity.modules.group.info;

import com.aldevik.activity.modules.chat.base.ChatInfo;

/**
 * 群聊的聊天信息
 */
public class GroupInfo extends ChatInfo {
}
