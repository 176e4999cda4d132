/*
 * Returns the MD5 of a string's UTF-8 bytes as 32 lowercase hex digits, two per byte, or null if
 * any step throws.
 */
package com.alnonor.libirary.utils;

import java.security.MessageDigest;

/**
 * 加密工具
 */
public class EncryptUtil {

	/**
	 * 字符串的MD5值(32位小写十六进制)
	 */
	public static String getMD5(String str) {
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
