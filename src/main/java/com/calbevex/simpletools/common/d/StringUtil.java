/*
 * isEmpty treats null and a zero-length string alike; a string of spaces counts as not empty.
 */
package com.calbevex.simpletools.common.d;

public final class StringUtil {

	/** True for null and for the empty string. */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
