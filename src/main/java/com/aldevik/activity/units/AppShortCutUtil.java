/*
 * Sends the count in a badge broadcast addressed to this app's launcher component.
 */
package com.aldevik.activity.units;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标角标：用通用的角标广播把未读消息数告诉桌面（不支持的桌面忽略它）
 */
public class AppShortCutUtil {
    public static void setCount(int count, Context context) {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launcher == null ? null : launcher.getComponent();
        // Without a launch intent or a component there is no class name to send, so nothing is
        // broadcast.
        if (component == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        // The package and class name identify which launcher icon receives the count.
        intent.putExtra("badge_count_package_name", component.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        context.sendBroadcast(intent);
    }
}
