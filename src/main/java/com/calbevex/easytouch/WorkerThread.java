/*
 * Builds the list of launchable apps on a worker thread and publishes it to the service in one
 * assignment.
 */
package com.calbevex.easytouch;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.bean.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reloads the launchable apps into EasyTouchService.items, one entry per package, leaving out the
 * launchers hidden in AppLauncherChooseActivity; started again whenever a package is added or
 * removed or the hidden launchers change.
 */
final class WorkerThread extends Thread {
    final EasyTouchService service;

    WorkerThread(EasyTouchService service) {
        super();
        this.service = service;
    }

    @Override
    public void run() {
        PackageManager pm = service.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Every activity that shows in the launcher, so a package may appear several times.
        List<ResolveInfo> activities = pm.queryIntentActivities(mainIntent, 0);
        ArrayList<ComponentName> hidden = DeviceSettings.loadHiddenLauncherApps(service.getApplicationContext());
        ArrayList<AppInfo> list = new ArrayList<AppInfo>();
        ArrayList<String> packages = new ArrayList<String>();
        for (ResolveInfo ri : activities) {
            // The first unhidden launcher activity of a package wins. For example, in a package
            // with launcher activities A and B where A is hidden, A is skipped, B is added, and
            // any later activity is skipped as a duplicate.
            if (packages.contains(ri.activityInfo.packageName)
                    || hidden.contains(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name))) {
                continue;
            }
            packages.add(ri.activityInfo.packageName);
            AppInfo appInfo = new AppInfo();
            appInfo.resolveInfo = ri;
            // Labels are trimmed so that stray spaces around a name do not show.
            appInfo.label = ri.loadLabel(pm).toString().trim();
            list.add(appInfo);
        }
        // The list is filled completely before it is assigned, so the field is never pointed at a
        // list still being built.
        EasyTouchService.items = list;
    }
}
