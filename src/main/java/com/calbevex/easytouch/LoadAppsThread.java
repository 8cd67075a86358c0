/*
 * Loads the launchable activities off the UI thread, then passes the list to ShowAppListRunnable
 * on the activity's UI thread.
 */
package com.calbevex.easytouch;

import android.content.pm.ResolveInfo;

import java.util.List;

final class LoadAppsThread extends Thread {
    final AppActivitySelectActivity activity;
    LoadAppsThread(AppActivitySelectActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void run() {
        List<ResolveInfo> infos = 
            AppActivitySelectActivity.getLaunchableActivities(activity.getApplicationContext());
        activity.runOnUiThread(new ShowAppListRunnable(this, infos));
    }
    
}
