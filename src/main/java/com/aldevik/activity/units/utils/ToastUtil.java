/*
 * Shows a short or long Toast using the context from app.instance(), so callers pass only the
 * message text.
 */
package com.aldevik.activity.units.utils;

import android.widget.Toast;

import com.aldevik.activity.app;

/**
 * 聊天模块的提示
 */
public class ToastUtil {
    public static void toastShortMessage(String message) {
        Toast.makeText(app.instance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void toastLongMessage(String message) {
        Toast.makeText(app.instance(), message, Toast.LENGTH_LONG).show();
    }
}
