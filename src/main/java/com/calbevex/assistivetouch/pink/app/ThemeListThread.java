/*
 * Runs on its own thread: it clears the ThemeLoader's image cache, then sends message 10005 with
 * the theme package as obj. arg1 is left at 0, and only the theme package travels in the message.
 */
package com.calbevex.assistivetouch.pink.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * After the theme in use was updated: drops its cached images and posts 10005 with the theme's
 * package to the handler, so the shop's rows and the float button are drawn from the new files.
 */
final class ThemeListThread extends Thread {
	final ThemeLoader owner;
	final String previewPackage;
	final Activity activity;
	final String themePackage;
	final Handler handler;

	ThemeListThread(ThemeLoader owner, String previewPackage, Activity activity, String themePackage,
			Handler handler) {
		this.owner = owner;
		this.previewPackage = previewPackage;
		this.activity = activity;
		this.themePackage = themePackage;
		this.handler = handler;
	}

	@Override
	public final void run() {
		super.run();
		// Clearing first means the handler's redraw loads the new files and not cached images.
		owner.clearImageCache();
		Message message = handler.obtainMessage(10005);
		message.obj = themePackage;
		handler.sendMessage(message);
	}
}
