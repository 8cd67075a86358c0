/*
 * lastClickTime is package-visible, and reset sets it back to 0.
 */
package com.calbevex.simpletools.common.util;

/**
 * The time of the last guarded click; a guide step that completes clears it so the next click
 * goes through at once.
 */
public final class CommonUtils {

	static long lastClickTime = 0;

	public static void reset() {
		lastClickTime = 0;
	}
}
