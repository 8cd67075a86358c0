/*
 * trace takes a fresh stack trace and logs the caller's class, method and line at debug level.
 */
package com.calbevex.simpletools.common.log;

import android.util.Log;

public final class LogUtils {

	/** Logs the calling method. */
	public static void trace() {
		StackTraceElement[] stack = new Throwable().getStackTrace();
		if (stack.length > 1) {
			// Index 0 is trace itself, so index 1 is the method that called it, logged for example
			// as Foo.bar:42.
			StackTraceElement caller = stack[1];
			Log.d("LogUtils", caller.getClassName() + "." + caller.getMethodName() + ":" + caller.getLineNumber());
		}
	}
}
