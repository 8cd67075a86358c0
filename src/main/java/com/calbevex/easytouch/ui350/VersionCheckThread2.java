/*
 * Background thread that checks for a newer version through ThemeUpdater and, when one is
 * returned, posts a ShowUpdateRunnable to the activity's UI handler.
 */
package com.calbevex.easytouch.ui350;

import com.calbevex.assistivetouch.pink.bean.VersionInfo;
import com.calbevex.assistivetouch.pink.action.ThemeUpdater;
import com.calbevex.assistivetouch.pink.util.EventLogger;
import com.calbevex.common.download.zip.NetworkChecker;

final class VersionCheckThread2 extends Thread {
	final ClientMainActivity activity;

	VersionCheckThread2(ClientMainActivity clientmainactivity) {
		super();
		activity = clientmainactivity;
	}

	public final void run() {
		// When no network is available, nothing is checked or logged.
		if (!NetworkChecker.isNetworkAvailable(activity.getApplicationContext())) {
			return;
		}
		ThemeUpdater.getInstance();
		VersionInfo versioninfo = ThemeUpdater.checkVersion(activity.getApplicationContext());
		EventLogger.log("check_version_update");
		if (versioninfo != null) {
			// The check runs off the main thread, so the result reaches the UI only by posting to
			// uiHandler; a null result shows nothing.
			activity.uiHandler.post(new ShowUpdateRunnable(this, versioninfo));
		}
	}
}
