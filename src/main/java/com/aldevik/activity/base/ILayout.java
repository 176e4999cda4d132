package com.aldevik.activity.base;

/**
 * 聊天界面各布局的公共类型（IChatLayout 继承它）
 */
public interface ILayout {
}
