package com.aldevik.activity.units;

import android.util.Log;

/**
 * 聊天模块日志
 */
public class DemoLog {
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
