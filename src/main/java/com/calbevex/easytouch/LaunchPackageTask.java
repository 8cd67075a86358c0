/*
 * Launches the app described by an AppInfo. The host's own package opens its splash activity and
 * logs a main-menu click to both analytics trackers. Any other package starts through its launcher
 * intent, with a MAIN/LAUNCHER intent restricted to that package as a fallback. Failures of the
 * fallback are reported by posting a message task to the service handler.
 */
package com.calbevex.easytouch;

import android.content.ComponentName;
import android.content.Intent;

import com.analytics.action.ActionLogger;
import com.analytics.agent.EventTracker;
import com.calbevex.assistivetouch.pink.bean.AppInfo;
import com.calbevex.easytouch.ui350.MainSplashActivity;

import java.util.HashMap;

final class LaunchPackageTask implements Runnable {
    final EasyTouchService service;
    final AppInfo appInfo;

    LaunchPackageTask(EasyTouchService service2, AppInfo appInfo2) {
        this.service = service2;
        this.appInfo = appInfo2;
    }

    @Override
    public final void run() {
        // A self-launch goes explicitly to MainSplashActivity instead of asking the package
        // manager.
        if (this.appInfo.packageName.equals(service.getPackageName())) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(service.getApplicationContext(), MainSplashActivity.class));
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setFlags(268435456);
            service.startActivity(intent);
            // The same event name, common_click, goes to EventTracker as a map with type mainmenu
            // and to ActionLogger as a plain label.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("type", "mainmenu");
            EventTracker.onEvent(service.getApplicationContext(), "common_click", hashMap);
            ActionLogger.onEvent(service.getApplicationContext(), "common_click", "mainmenu");
        } else {
            try {
                // getLaunchIntentForPackage returns null for a package with no launcher activity.
                // The NullPointerException that addFlags then throws lands in the catch below and
                // triggers the fallback.
                Intent launchIntentForPackage = service.getPackageManager().getLaunchIntentForPackage(this.appInfo.packageName);
                launchIntentForPackage.addFlags(268435456);
                service.startActivity(launchIntentForPackage);
            } catch (Exception e) {
                e.printStackTrace();
                // The fallback lets the system resolve any MAIN/LAUNCHER activity inside the
                // package.
                Intent intent2 = new Intent();
                intent2.setAction("android.intent.action.MAIN");
                intent2.addCategory("android.intent.category.LAUNCHER");
                intent2.setPackage(this.appInfo.packageName);
                intent2.addFlags(268435456);
                try {
                    service.startActivity(intent2);
                } catch (SecurityException e2) {
                    e2.printStackTrace();
                    service.handler.post(new LaunchSecurityErrorTask(this));
                } catch (Exception e3) {
                    e3.printStackTrace();
                    service.handler.post(new LaunchUnknownErrorTask(this));
                }
            }
        }
    }
}
