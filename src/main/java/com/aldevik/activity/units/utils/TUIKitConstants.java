/*
 * Holds one static integer, version, fixed at 4 and read by name.
 */
package com.aldevik.activity.units.utils;

/**
 * 聊天模块常量：自定义消息（text_link 卡片）的版本号
 */
public class TUIKitConstants {
    public static final int version = 4;
}
