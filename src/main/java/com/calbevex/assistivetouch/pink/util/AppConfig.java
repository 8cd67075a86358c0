/*
 * Holds global settings as mutable public statics: an update location, a debug flag, a theme
 * package name and an enabled flag. It also builds the app's root folder path.
 */
package com.calbevex.assistivetouch.pink.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

public final class AppConfig {
	public static String UPDATE_URL = "http://update.example/androidup/EasyTouch_pink/";
	public static boolean DEBUG = false;
	public static String THEME_PACKAGE = "com.calbevex.assistivetouch.theme";
	public static boolean FLAG_ENABLED = true;
	public static String getAppRootDir(Context context) {
	
		// Directory on external storage named after the app label
		ApplicationInfo app = context.getApplicationInfo();
		PackageManager pm = context.getPackageManager();
		// Uses the app label rather than the package name, so the folder follows the label. For a
		// label of "Touch" the result is "<external root>/Touch/", always ending in a slash.
		String targetPkgName = app.loadLabel(pm).toString();
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + targetPkgName +"/";
        return rootPath;
	}

}
