/*
 * Public mutable fields of a custom message (version, business type, sender and content), with two
 * string constants for video calls and group creation.
 */
package com.aldevik.activity.modules.message;

public class MessageCustom {
    public int version = 0;  // 协议版本号

    public String businessID;
    public String opUser;     // custom 发送者id
    public String content;

    /**
     * 视频通话
     */
    public static final String BUSINESS_ID_AV_CALL = "av_call";
    /**
     * 新建群聊
     */
    public static final String BUSINESS_ID_GROUP_CREATE = "group_create";
}
