/*
 * onError reports the failing module name together with a numeric code and a message.
 */
package com.aldevik.activity.base;

/**
 * 聊天模块异步操作的回调
 */
public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
