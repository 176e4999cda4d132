/*
 * Reads and writes strings, booleans and ints in one private preferences file named by NAME. getSp
 * opens that file on each call. Every write uses commit, which writes synchronously, and its
 * success flag is dropped. Each getter either takes a default or uses a fixed one.
 */
package com.alnonor.libirary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写工具，所有数据存放在同一个文件中
 */
public class SharedPreferenceUtil {

	/**
	 * Every key from every caller shares this one file, so keys must be unique across the app.
	 */
	private static final String NAME = "zhiduoduo_sp";

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 读取字符串，不存在时返回""
	 */
	public static String getSharedStringData(Context context, String key) {
		return getSharedStringData(context, key, "");
	}

	public static String getSharedStringData(Context context, String key, String defValue) {
		return getSp(context).getString(key, defValue);
	}

	public static void setSharedStringData(Context context, String key, String value) {
		getSp(context).edit().putString(key, value).commit();
	}

	/**
	 * 读取布尔值，不存在时返回false
	 */
	public static boolean getSharedBooleanData(Context context, String key) {
		return getSharedBooleanData(context, key, false);
	}

	public static boolean getSharedBooleanData(Context context, String key, boolean defValue) {
		return getSp(context).getBoolean(key, defValue);
	}

	public static void setSharedBooleanData(Context context, String key, boolean value) {
		getSp(context).edit().putBoolean(key, value).commit();
	}

	/**
	 * 读取整数，不存在时返回0
	 */
	public static int getSharedIntData(Context context, String key) {
		// There is no overload with a default here. A missing key reads as 0, the same as a stored
		// 0, so the two can't be told apart.
		return getSp(context).getInt(key, 0);
	}

	public static void setSharedIntData(Context context, String key, int value) {
		getSp(context).edit().putInt(key, value).commit();
	}

	public static void remove(Context context, String key) {
		getSp(context).edit().remove(key).commit();
	}
}
