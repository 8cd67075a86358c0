/*
 * Runs on its own thread: it clears the ThemeLoader's image cache, then sends message 10005 to the
 * handler and closes the progress dialog if one is showing. The cache is cleared before the
 * message is sent, so whatever the handler redraws loads images afresh.
 */
package com.calbevex.assistivetouch.pink.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

/**
 * Applies a theme picked in the theme shop off the main thread: drops the cached images of the
 * old theme, then posts 10005 (obj the new theme's package, arg1 the row) to the shop's handler,
 * which saves or broadcasts the change, and closes the progress dialog.
 */
class ApplyThemeThread extends Thread {
	final ThemeLoader owner;
	final String newTheme;
	final Activity activity;
	final String currentTheme;
	final ProgressDialog dialog;
	final Handler handler;
	final int position;

	ApplyThemeThread(ThemeLoader owner, String newTheme, Activity activity, String currentTheme,
			ProgressDialog dialog, Handler handler, int position) {
		this.owner = owner;
		this.newTheme = newTheme;
		this.activity = activity;
		this.currentTheme = currentTheme;
		this.dialog = dialog;
		this.handler = handler;
		this.position = position;
	}

	@Override
	public final void run() {
		super.run();
		owner.clearImageCache();
		Message message = handler.obtainMessage(10005);
		message.obj = newTheme;
		// The list row position travels in arg1 so the handler knows which row was applied.
		message.arg1 = position;
		handler.sendMessage(message);
		// The dialog is optional; a null or already closed dialog is skipped.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
