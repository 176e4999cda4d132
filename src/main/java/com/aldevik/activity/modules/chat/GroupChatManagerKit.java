/*
 * Holds one shared ChatManagerKit for group chats, together with a GroupInfoProvider created with
 * it and a notify handler supplied from outside. The handler stays null until setGroupHandler
 * runs, and each later call replaces it, so only the most recently registered handler is kept.
 */
package com.aldevik.activity.modules.chat;

import com.aldevik.activity.modules.chat.base.ChatManagerKit;
import com.aldevik.activity.modules.group.info.GroupInfoProvider;

/**
 * 群聊会话管理（单例）；群通知（解散、改名、入群申请）交给 GroupNotifyHandler
 */
public class GroupChatManagerKit extends ChatManagerKit {
    private static final GroupChatManagerKit sInstance = new GroupChatManagerKit();
    private final GroupInfoProvider mProvider = new GroupInfoProvider();
    private GroupNotifyHandler mGroupHandler;

    public static GroupChatManagerKit getInstance() {
        return sInstance;
    }

    public void setGroupHandler(GroupNotifyHandler handler) {
        mGroupHandler = handler;
    }

    public GroupInfoProvider getProvider() {
        return mProvider;
    }

    public interface GroupNotifyHandler {
        void onGroupForceExit();

        void onGroupNameChanged(String newName);

        void onApplied(int unHandledSize);
    }
}
