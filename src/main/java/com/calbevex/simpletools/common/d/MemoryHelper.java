/*
 * getAvailableMemory reads availMem from ActivityManager.MemoryInfo. isFirstTime keeps a boolean
 * per key in SettingsStore that defaults to true and is set to false when first read.
 */
package com.calbevex.simpletools.common.d;

import android.app.ActivityManager;
import android.content.Context;

import com.calbevex.simpletools.common.c.SettingsStore;

/**
 * Device checks: available memory, first-time markers.
 */
public final class MemoryHelper {

	/** Available memory in bytes. */
	public static long getAvailableMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		return info.availMem;
	}

	/** True only the first time it is asked for this key. */
	public static boolean isFirstTime(String key) {
		// For example, isFirstTime("guide") reads first_time_guide. It returns true once and
		// stores false, so every later call returns false.
		String name = "first_time_" + key;
		boolean first = SettingsStore.getBoolean(name, true);
		if (first) {
			SettingsStore.putBoolean(name, false);
		}
		return first;
	}
}
