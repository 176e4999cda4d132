/*
 * Builds MessageInfo objects. Text messages carry no element and show their own text. Custom
 * messages wrap the data bytes in a custom element and show a fixed label.
 */
package com.aldevik.activity.modules.message;

import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 创建文本消息和自定义消息（data 为 JSON）
 */
public class MessageInfoUtil {
    public static MessageInfo buildTextMessage(String message) {
        return new MessageInfo(new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, null), message);
    }

    public static MessageInfo buildCustomMessage(String data) {
        V2TIMCustomElem elem = new V2TIMCustomElem(data.getBytes());
        return new MessageInfo(new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, elem), "[自定义消息]");
    }
}
