package com.aldevik.activity.modules.chat.interfaces;

import com.aldevik.activity.base.ILayout;
import com.aldevik.activity.component.NoticeLayout;
import com.aldevik.activity.component.TitleBarLayout;
import com.aldevik.activity.modules.chat.base.ChatInfo;
import com.aldevik.activity.modules.chat.layout.input.InputLayout;
import com.aldevik.activity.modules.chat.layout.message.MessageLayout;
import com.aldevik.activity.modules.message.MessageInfo;

/**
 * Contract for a chat screen built from a title bar, notice bar, message list and input panel.
 * initDefault decides which of these default parts are kept, removed or moved.
 */
public interface IChatLayout extends ILayout {

    /**
     * 初始化聊天界面入口方法，方便设置聊天界面默认完全使用defaultUI还是直接删除一部分，或者换个位置重新添加
     */
    void initDefault();

    /**
     * 获取聊天标题面板，通用属性，覆盖此方法使用自定义标题面板
     *
     * @return 聊天标题面板
     */
    TitleBarLayout getTitleBar();

    /**
     * 获取聊天消息列表面板，通用属性，覆盖此方法使用自定义消息列表面板
     *
     * @return 消息列表面板
     */
    MessageLayout getMessageLayout();

    /**
     * 获取聊天输入面板，通用属性，覆盖此方法使用自定义输入面板
     *
     * @return 输入面板
     */
    InputLayout getInputLayout();

    /**
     * Notice panel of the chat screen. Unlike the other panels, it has no documented override
     * role.
     */
    NoticeLayout getNoticeLayout();

    /**
     * 设置父布局，通用属性
     *
     * @param parent 不同的IM会话方式父容器不一样。
     */
    void setParentLayout(Object parent);

    /**
     * 获取聊天基本信息，通用属性
     *
     * @return 聊天信息
     */
    ChatInfo getChatInfo();

    /**
     * 设置聊天信息，通用属性
     *
     * @param chatInfo 此次聊天的基本信息
     */
    void setChatInfo(ChatInfo chatInfo);

    /**
     * 加载消息，通用属性
     */
    void loadMessages();

    /**
     * 发送控制器，通用属性
     * 所有消息的发送通过此方法完成，覆盖可查看消息发送流程和方法
     *
     * @param message 需要发送的消息
     * @param retry   是否是消息重发
     */
    void sendMessage(MessageInfo message, boolean retry);

    /**
     * 退出聊天
     */
    void exitChat();
}
