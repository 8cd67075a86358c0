package com.calbevex.assistivetouch.pink.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

/**
 * Switches My Themes to another installed theme off the main thread (updated is 1 when the
 * theme's update images were just downloaded): every cached image is dropped, then 10005 (obj
 * the theme's package, arg1 its position) goes to the handler, which saves or broadcasts the
 * change, and the progress dialog closes.
 */
final class ThemeSwitchThread extends Thread {
	final ThemeLoader owner;
	final String rootPath;
	final String theme;
	final Activity activity;
	final ProgressDialog dialog;
	final Handler handler;
	final int updated;
	final int position;

	ThemeSwitchThread(ThemeLoader owner, String rootPath, String theme, Activity activity,
			ProgressDialog dialog, Handler handler, int updated, int position) {
		this.owner = owner;
		this.rootPath = rootPath;
		this.theme = theme;
		this.activity = activity;
		this.dialog = dialog;
		this.handler = handler;
		this.updated = updated;
		this.position = position;
	}

	@Override
	public final void run() {
		super.run();
		owner.clearImageCache();
		Message message = handler.obtainMessage(10005);
		message.obj = theme;
		message.arg1 = position;
		handler.sendMessage(message);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
