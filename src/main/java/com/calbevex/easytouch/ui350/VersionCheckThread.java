/*
 * Checks for a newer app version off the main thread and hands the outcome back through the about
 * screen's handler. run asks ThemeUpdater for version info, logs a check_version_update event,
 * then posts AboutInfoRunnable with the info when one is returned, or VersionToastTask when the
 * result is null, so UI work runs on the handler's thread.
 */
package com.calbevex.easytouch.ui350;

import com.calbevex.assistivetouch.pink.bean.VersionInfo;
import com.calbevex.assistivetouch.pink.action.ThemeUpdater;
import com.calbevex.assistivetouch.pink.util.EventLogger;

final class VersionCheckThread extends Thread {

    final AboutSettingActivity activity;

    VersionCheckThread(AboutSettingActivity activity) {
        super();
        this.activity = activity;
    }


    public final void run() {
        ThemeUpdater.getInstance();
        VersionInfo versionInfo = ThemeUpdater.checkVersion(activity.getApplicationContext());
        EventLogger.log("check_version_update");
        if (versionInfo != null) {
            activity.handler.post(new AboutInfoRunnable(VersionCheckThread.this, versionInfo));
        } else {
            activity.handler.post(new VersionToastTask(VersionCheckThread.this));
        }
    }
}
