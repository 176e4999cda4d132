package com.aldevik.activity.units;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储；带第三个参数的 set 为有效期（秒），过期后读到默认值（聊天页交接的一次性数据用）
 */
public class SpUtils {
    private static SpUtils mInstance;
    private final SharedPreferences sp;

    private SpUtils(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("sp_utils", Context.MODE_PRIVATE);
    }

    public static synchronized SpUtils getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SpUtils(context);
        }
        return mInstance;
    }

    public void setString(String key, String value) {
        sp.edit().putString(key, value).remove(key + "_expire").apply();
    }

    public void setString(String key, String value, int seconds) {
        sp.edit().putString(key, value).putLong(key + "_expire", System.currentTimeMillis() + seconds * 1000L).apply();
    }

    public String getString(String key, String defValue) {
        return expired(key) ? defValue : sp.getString(key, defValue);
    }

    public void setInt(String key, int value) {
        sp.edit().putInt(key, value).remove(key + "_expire").apply();
    }

    public void setInt(String key, int value, int seconds) {
        sp.edit().putInt(key, value).putLong(key + "_expire", System.currentTimeMillis() + seconds * 1000L).apply();
    }

    public int getInt(String key, int defValue) {
        return expired(key) ? defValue : sp.getInt(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    private boolean expired(String key) {
        long expire = sp.getLong(key + "_expire", 0);
        if (expire != 0 && System.currentTimeMillis() > expire) {
            sp.edit().remove(key).remove(key + "_expire").apply();
            return true;
        }
        return false;
    }
}
