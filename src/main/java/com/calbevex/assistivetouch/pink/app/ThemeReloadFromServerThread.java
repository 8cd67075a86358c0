/*
 * Runs ThemeLoader.restoreThemeBackups on its own thread, passing the activity's application
 * context rather than the activity itself.
 */
package com.calbevex.assistivetouch.pink.app;

import com.calbevex.easytouch.ui350.MyThemeActivity;

/**
 * After a theme was deleted: merges the paid-theme list kept on the sync server back into the
 * local records, so a deleted paid theme still counts as bought.
 */
final class ThemeReloadFromServerThread extends Thread {
	final ThemeLoader owner;
	final String themePackage;
	final MyThemeActivity activity;

	ThemeReloadFromServerThread(ThemeLoader owner, String themePackage, MyThemeActivity activity) {
		this.owner = owner;
		this.themePackage = themePackage;
		this.activity = activity;
	}

	@Override
	public final void run() {
		super.run();
		owner.restoreThemeBackups(activity.getApplicationContext());
	}
}
