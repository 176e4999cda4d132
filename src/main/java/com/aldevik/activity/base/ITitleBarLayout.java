/*
 * Holds only a title position enum, whose sole value is MIDDLE.
 */
package com.aldevik.activity.base;

/**
 * 标题栏：标题所在的位置
 */
public interface ITitleBarLayout {
    enum POSITION {
        MIDDLE
    }
}
