/*
 * Holds one shared ChatManagerKit for one-to-one chats, created eagerly, so every caller of
 * getInstance works on the same conversations map.
 */
package com.aldevik.activity.modules.chat;

import com.aldevik.activity.modules.chat.base.ChatManagerKit;

/**
 * 单聊会话管理（单例，会话消息在应用运行期间保留）
 */
public class C2CChatManagerKit extends ChatManagerKit {
    private static final C2CChatManagerKit sInstance = new C2CChatManagerKit();

    public static C2CChatManagerKit getInstance() {
        return sInstance;
    }
}
