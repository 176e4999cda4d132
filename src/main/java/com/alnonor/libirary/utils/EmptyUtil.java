/*
 * Decides whether a value counts as empty: null, a String that is blank after trimming or equals
 * "null", a zero-length array, or an empty List or Map. Any other non-null type, such as an
 * Integer or a Set, leaves the flag at its initial true.
 */
package com.alnonor.libirary.utils;

import java.lang.reflect.Array;
import java.util.List;
import java.util.Map;

/**
 * <p>描述:判断是否为空的工具类</p>
 */
public class EmptyUtil {

	/**
	 * 判断obj是否为空
	 * @param obj 需要判断的对象
	 * @return 返回TRUE，则对象为空，否则为FALSE；
	 */
	public static boolean isEmpty(Object obj) {
		boolean flag = true;
		if(obj!=null){
			try{
				// String is final, so this branch runs only for String instances.
				if (obj.getClass().isAssignableFrom(String.class)) {
					if (0 == String.valueOf(obj).trim().length() || "null".equals(obj)) {
						flag = true;
					} else {
						flag = false;
					}
				} else {
					if (obj.getClass().isArray()) {
						if (0 == Array.getLength(obj)) {
							flag = true;
						} else {
							flag = false;
						}
					} else {
						if (obj instanceof List<?>) {
							if (0 == ((List<?>) obj).size()) {
								flag = true;
							} else {
								flag = false;
							}
						} else {
							if (obj instanceof Map<?, ?>) {
								if (0 == ((Map<?, ?>) obj).size()) {
									flag = true;
								} else {
									flag = false;
								}
							}
						}
					}
				}
			}catch(Exception e){
				
			}
		}
		return flag;
	}
}
