/*
 * Holds the service-agreement consent as a boolean under "user_agree" in Util's shared
 * preferences; isUserAgree reads it, agree sets it to true, and getActivityName passes names
 * through unchanged.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.os.Bundle;

import com.aldevik.activity.units.Util;

/**
 * 隐私协议同意状态，以及启动 Activity 时的类名映射（ApplicationInstrumentation 使用）。
 */
public class CheckApp {
    private static CheckApp mApp;

    /**
     * Creates the single instance lazily, but only once app.mContext is set; before then it
     * returns null.
     */
    public static CheckApp getApp() {
        if (mApp == null && app.mContext != null) {
            mApp = new CheckApp();
        }
        return mApp;
    }

    /** 要启动的 Activity 类名，原样返回 */
    public String getActivityName(String name) {
        return name;
    }

    /** 用户是否已同意服务协议 */
    public boolean isUserAgree() {
        return Util.getSharePreferences(app.mContext).getBoolean("user_agree", false);
    }

    /** agreed 为 true 时记录用户已同意；查看协议时传 false，不改变记录 */
    public void agree(Activity activity, boolean restart, Bundle extras, boolean agreed) {
        if (agreed) {
            Util.getSharePreferences(activity).edit().putBoolean("user_agree", true).apply();
        }
    }
}
