/*
 * Validates an identity card number in a fixed order, returning false at the first failed step:
 * overall shape (18 characters ending in a digit or X, or 15 digits), a two-digit prefix between
 * 11 and 91, a strictly parsed birth date no later than now and not before 1900, then the check
 * character for 18-character numbers only.
 */
package com.aldevik.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 身份证号校验
 */
public class IDCard {

	/**
	 * Per-position multipliers for the first 17 digits; the weighted sum modulo 11 picks the
	 * expected last character from CHECK_CODES.
	 */
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	/**
	 * 校验18位或15位身份证号：号码格式、省份代码、出生日期(不晚于今天)，18位另校验末位校验码
	 */
	public static boolean IDCardValidate(String idCard) {
		if (idCard == null) {
			return false;
		}
		// Uppercasing lets a lowercase x pass the shape test and the final check-character
		// comparison.
		idCard = idCard.trim().toUpperCase(Locale.US);
		String birthday;
		if (idCard.matches("\\d{17}[\\dX]")) {
			birthday = idCard.substring(6, 14);
		} else if (idCard.matches("\\d{15}")) {
			birthday = "19" + idCard.substring(6, 12);
		} else {
			return false;
		}
		int province = Integer.parseInt(idCard.substring(0, 2));
		if (province < 11 || province > 91) {
			return false;
		}
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
			format.setLenient(false);
			Date date = format.parse(birthday);
			if (date.after(new Date()) || date.before(format.parse("19000101"))) {
				return false;
			}
		} catch (ParseException e) {
			return false;
		}
		if (idCard.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
			}
			// For example, a weighted sum of 24 gives 24 % 11 = 2, so the last character must be
			// X.
			return CHECK_CODES[sum % 11] == idCard.charAt(17);
		}
		return true;
	}
}
