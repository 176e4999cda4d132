package com.aldevik.activity.view;

import android.graphics.Color;

/**
 * Holds the red theme colour as a parsed colour int.
 */
public class ColorData {
    /**
     * 主题色红色
     */
    public static int RED_THEME= Color.parseColor("#eb2127");
}
