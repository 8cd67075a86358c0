package com.calbevex.easytouch;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.calbevex.assistivetouch.pink.bean.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reloads the launchable apps into EasyTouchService.items, one entry per package; started again
 * whenever a package is added, changed or removed.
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
        List<ResolveInfo> activities = pm.queryIntentActivities(mainIntent, 0);
        ArrayList<AppInfo> list = new ArrayList<AppInfo>();
        ArrayList<String> packages = new ArrayList<String>();
        for (ResolveInfo ri : activities) {
            if (packages.contains(ri.activityInfo.packageName)) {
                continue;
            }
            packages.add(ri.activityInfo.packageName);
            AppInfo appInfo = new AppInfo();
            appInfo.resolveInfo = ri;
            appInfo.label = ri.loadLabel(pm).toString().trim();
            list.add(appInfo);
        }
        EasyTouchService.items = list;
    }
}
