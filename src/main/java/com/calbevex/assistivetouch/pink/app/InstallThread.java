/*
 * Background cleanup for a theme. When the theme is external and not this app's own package, it
 * asks the ThemeLoader to delete the folder named after that package inside the activity's files
 * directory. It then deletes the given file recursively and dismisses the progress dialog.
 */
package com.calbevex.assistivetouch.pink.app;

import android.app.ProgressDialog;

import com.calbevex.easytouch.ui350.MyThemeActivity;

import java.io.File;

final class InstallThread extends Thread {
	
	final ThemeLoader owner;
	final boolean isExternal;
	final String themePackage;
	final MyThemeActivity activity;
	final File file;
	final ProgressDialog dialog;

	InstallThread(ThemeLoader owner, boolean isExternal, String themePackage, MyThemeActivity activity, File file, ProgressDialog dialog){
		this.owner = owner;
		this.isExternal = isExternal;
		this.themePackage = themePackage;
		this.activity = activity;
		this.file = file;
		this.dialog = dialog;
	}
	
	@Override
	public final void run() {
		super.run();
		if(isExternal && !themePackage.equals(activity.getPackageName())) {
			owner.deleteFileOrDirectory(
					activity,
					activity.getFilesDir()
							.getAbsolutePath()
							+ File.separator
							+ themePackage);
		}
		ThemeLoader.deleteRecursively(file);
		dialog.dismiss();
	}

}
