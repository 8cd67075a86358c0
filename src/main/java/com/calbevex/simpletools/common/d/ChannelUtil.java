/*
 * record stores ThemeLoader's Umeng channel under install_channel only when no value is stored
 * there yet, so later calls keep the first channel.
 */
package com.calbevex.simpletools.common.d;

import android.content.Context;

import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.simpletools.common.c.SettingsStore;

/**
 * The install channel.
 */
public final class ChannelUtil {

	/** Keeps the channel the app was first installed from. */
	public static void record(Context context) {
		if (SettingsStore.getString("install_channel", null) == null) {
			SettingsStore.putString("install_channel", ThemeLoader.getUmengChannel(context));
		}
	}
}
