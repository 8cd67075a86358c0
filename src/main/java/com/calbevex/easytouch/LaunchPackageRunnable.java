/*
 * Opens the app named by an ItemTag from the service. This app's own package goes to
 * MainSplashActivity in a new task and logs a "mainmenu" common_click event to both trackers. Any
 * other package is started from its launch intent, with an implicit MAIN/LAUNCHER intent limited
 * to that package as the fallback. Failures of the fallback are reported on the service handler,
 * with a separate runnable for SecurityException.
 */
package com.calbevex.easytouch;

import android.content.ComponentName;
import android.content.Intent;

import com.analytics.action.ActionLogger;
import com.analytics.agent.EventTracker;
import com.calbevex.assistivetouch.pink.bean.ItemTag;
import com.calbevex.easytouch.ui350.MainSplashActivity;

import java.util.HashMap;
import java.util.Map;

final class LaunchPackageRunnable implements Runnable {
    final EasyTouchService service;
    final ItemTag info;

    LaunchPackageRunnable(EasyTouchService atomicService,
                          ItemTag data) {
        service = atomicService;
        info = data;
    }

    @Override
    public final void run() {
        if (info.packageName.equals(service.getPackageName())) {
            Intent intent = new Intent();
            ComponentName cn = new ComponentName(service.getApplicationContext(),
                    MainSplashActivity.class);
            intent.setComponent(cn);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // A Service has no activity task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(intent);
            Map<String, String> map = new HashMap<String, String>();
            map.put("type", "mainmenu");
            EventTracker.track(service.getApplicationContext(), "common_click", map);
            ActionLogger.log(service.getApplicationContext(), "common_click", "mainmenu");
        } else {
            try {
                // A package with no launcher activity yields null here; the addFlags call then
                // throws, which also leads into the fallback below.
                Intent intent = service.getPackageManager()
                        .getLaunchIntentForPackage(info.packageName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                service.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // setPackage restricts resolution to launcher activities inside that one package.
                intent.setPackage(info.packageName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    service.startActivity(intent);
                } catch (SecurityException ex) {
                    ex.printStackTrace();
                    // The error runnables are posted to the handler rather than run inline, so the
                    // messages are shown from the handler's thread.
                    service.handler.post(new SecurityErrorRunnable(this));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    service.handler.post(new StartErrorToastTask(this));
                }
            }
        }
    }
}
