/*
 * Converts dp to pixels, rounding to nearest: 10dp at density 1.5 gives 15.
 */
package com.alnonor.libirary.utils;

/**
 * 尺寸换算
 */
public class DisplayUtil {

	/**
	 * dp转px，density为屏幕密度(DisplayMetrics.density)
	 */
	public static int dip2px(float dpValue, float density) {
		return (int) (dpValue * density + 0.5f);
	}
}
