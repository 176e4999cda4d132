/*
 * Immutable pair of a V2TIMMessage and its display text. The package-private constructor means
 * instances are created inside this package, for example by MessageInfoUtil.
 */
package com.aldevik.activity.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 聊天列表中的一条消息：IM 消息 + 列表里显示的文字
 */
public class MessageInfo {
    private final V2TIMMessage timMessage;
    private final String extra;

    MessageInfo(V2TIMMessage timMessage, String extra) {
        this.timMessage = timMessage;
        this.extra = extra;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public String getExtra() {
        return extra;
    }
}
