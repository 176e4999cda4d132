/*
 * Static helpers for simple format checks and display strings. The time helpers share one parser:
 * parse turns text in one of the DATE_PATTERNS or a 9–10 digit seconds timestamp into a Date, or
 * returns null, and getMonthDay, getSucessTimeOne and getSucessTime reformat that Date, each with
 * its own fallback when parsing fails.
 */
package com.aldevik.util;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 格式校验与格式化工具
 */
public class Util {

	private static final String[] DATE_PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };

	/**
	 * 手机号：1开头的11位数字
	 */
	public static boolean isMobileNo(String mobile) {
		return mobile != null && mobile.matches("^1\\d{10}$");
	}

	/**
	 * 用户名：字母、数字、下划线，以字母开头
	 */
	public static boolean matchesName(String name) {
		return name != null && name.matches("^[a-zA-Z][a-zA-Z0-9_]*$");
	}

	/**
	 * 日期 yyyy-MM-dd，month从1开始
	 */
	public static String formatDate(int year, int month, int day) {
		return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
	}

	/**
	 * 金额，保留两位小数
	 */
	public static String getMoneyFormat(double money) {
		// DecimalFormat rounds to two places and pads, so 3.14159 gives "3.14" and 5 gives "5.00";
		// the decimal separator follows the default locale.
		return new DecimalFormat("0.00").format(money);
	}

	/**
	 * 倒计时秒数 -> HH:mm:ss(不足1小时为 mm:ss)，负数按0
	 */
	public static String formatTime(long seconds) {
		if (seconds < 0) {
			seconds = 0;
		}
		// Example: 3725 seconds gives h=1, m=2, s=5, so "01:02:05"; 125 seconds has no hours and
		// gives "02:05".
		long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
		return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
				: String.format(Locale.US, "%02d:%02d", m, s);
	}

	/**
	 * 时间 -> MM-dd，无法解析时原样返回
	 */
	public static String getMonthDay(String time) {
		Date date = parse(time);
		// A null input becomes an empty string, while any other unparseable text is returned as it
		// was passed in.
		return date == null ? (time == null ? "" : time) : new SimpleDateFormat("MM-dd", Locale.US).format(date);
	}

	/**
	 * 提现处理时间：提交时间后1天
	 */
	public static String getSucessTimeOne(String submitTime) {
		return addDays(submitTime, 1);
	}

	/**
	 * 提现到账时间(最迟)：提交时间后2天
	 */
	public static String getSucessTime(String submitTime) {
		return addDays(submitTime, 2);
	}

	private static String addDays(String time, int days) {
		Date date = parse(time);
		if (date == null) {
			return "";
		}
		// Adds whole days as milliseconds, with 24L keeping the product in long; the output keeps
		// minutes and drops seconds, and unparseable input yields an empty string.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(date.getTime() + days * 24L * 3600 * 1000));
	}

	/**
	 * 解析 yyyy-MM-dd[ HH:mm[:ss]] 或以秒为单位的时间戳
	 */
	private static Date parse(String time) {
		if (time == null || time.trim().length() == 0) {
			return null;
		}
		time = time.trim();
		// Only 9 or 10 digits count as a seconds timestamp; an 8-digit or 13-digit number falls
		// through to the patterns and returns null.
		if (time.matches("\\d{9,10}")) {
			return new Date(Long.parseLong(time) * 1000);
		}
		// DateFormat.parse(String) accepts a matching prefix, so patterns run longest first; the
		// date-only pattern would otherwise accept a full timestamp and lose its time.
		for (String pattern : DATE_PATTERNS) {
			try {
				SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
				format.setLenient(false);
				return format.parse(time);
			} catch (ParseException e) {
			}
		}
		return null;
	}
}
