package com.aldevik.activity.modules.chat.interfaces;

import com.aldevik.activity.modules.chat.layout.message.MessageListAdapter;
import com.aldevik.activity.modules.message.MessageInfo;

import java.util.List;

/**
 * Backing store for the message list. Each add, update or delete reports success as a boolean.
 * setAdapter binds the adapter that renders the messages.
 */
public interface IChatProvider {
    /**
     * 设置适配器，通用属性，方法需要控制消息的显示样式
     * 覆盖此方法，可使用自定义布局
     *
     * @param adapter 消息适配器
     */
    void setAdapter(final MessageListAdapter adapter);

    /**
     * 插入到消息列表中，通用属性
     *
     * @param messageInfos 消息实体
     * @param last         是否添加到最后
     * @return 是否成功
     */
    boolean addMessageList(List<MessageInfo> messageInfos, boolean last);

    /**
     * 更新消息状态
     *
     * @param messageInfos 需要更新的消息实体
     * @return 是否成功
     */
    boolean updateMessageList(List<MessageInfo> messageInfos);

    /**
     * 删除消息
     *
     * @param messages 需要删除的消息实体
     * @return 是否成功
     */
    boolean deleteMessageList(List<MessageInfo> messages);

    /**
     * 获取所有消息，通用属性
     *
     * @return 消息实体的集合
     */
    List<MessageInfo> getDataSource();

}
