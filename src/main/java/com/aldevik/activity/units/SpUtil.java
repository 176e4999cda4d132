package com.aldevik.activity.units;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储（first_open 标记、网页通过 savedata/getdata 保存的数据）
 */
public class SpUtil {
    private static final String NAME = "sp_util";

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
