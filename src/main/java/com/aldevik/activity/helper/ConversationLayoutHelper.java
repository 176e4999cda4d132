/*
 * Applies fixed list styling: top, bottom and date text sizes 16, 12 and 10, avatar radius 5, and
 * disableItemUnreadDot called with false.
 */
package com.aldevik.activity.helper;

import com.aldevik.activity.modules.conversation.ConversationLayout;
import com.aldevik.activity.modules.conversation.ConversationListLayout;

public class ConversationLayoutHelper {
    /**
     * 自定义会话布局的配置
     */
    public static void customizeConversation(ConversationLayout layout) {
        ConversationListLayout listLayout = layout.getConversationList();
        listLayout.setItemTopTextSize(16);
        listLayout.setItemBottomTextSize(12);
        listLayout.setItemDateTextSize(10);
        listLayout.setItemAvatarRadius(5);
        listLayout.disableItemUnreadDot(false);
    }
}
