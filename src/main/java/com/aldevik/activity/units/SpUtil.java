package com.aldevik.activity.units;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储（first_open 标记、网页通过 savedata/getdata 读写的数据）：与登录保存 token 的 "zhiduoduo_app" 同一文件，
 * 网页以 getdata("token") 取得登录的 token
 */
public class SpUtil {
    private static final String NAME = "zhiduoduo_app";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void clearAll(Context context) {
        sp(context).edit().clear().apply();
    }
}
