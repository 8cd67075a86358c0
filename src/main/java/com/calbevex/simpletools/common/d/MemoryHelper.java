package com.calbevex.simpletools.common.d;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calbevex.simpletools.common.c.SettingsStore;

/**
 * Device checks: network, available memory, first-time markers.
 */
public final class MemoryHelper {

	/** True when a network connection is up. */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** The network check before work that goes online from a screen. */
	public static boolean isMemoryAvailable(Activity activity) {
		return isNetworkAvailable(activity.getApplicationContext());
	}

	/** Available memory in bytes. */
	public static long getAvailableMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		return info.availMem;
	}

	/** True only the first time it is asked for this key. */
	public static boolean isFirstTime(String key) {
		String name = "first_time_" + key;
		boolean first = SettingsStore.getBoolean(name, true);
		if (first) {
			SettingsStore.putBoolean(name, false);
		}
		return first;
	}
}
