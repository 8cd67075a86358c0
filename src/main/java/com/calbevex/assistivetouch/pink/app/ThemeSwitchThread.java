/*
 * Reuses ApplyThemeThread's run unchanged. The chosen theme goes in as the new theme, with no
 * current theme, and the same dialog, handler and row position are passed along.
 */
package com.calbevex.assistivetouch.pink.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

/**
 * Switches My Themes to another installed theme off the main thread, as ApplyThemeThread applies one
 * from the shop (updated is 1 when the theme's update images were just downloaded).
 */
final class ThemeSwitchThread extends ApplyThemeThread {

	ThemeSwitchThread(ThemeLoader owner, String rootPath, String theme, Activity activity,
			ProgressDialog dialog, Handler handler, int updated, int position) {
		super(owner, theme, activity, null, dialog, handler, position);
	}
}
