/*
 * Runnable that calls AppLauncherSelectActivity.loadAllApps for the activity it holds. Handing it
 * to a Thread runs that load off the caller's thread.
 */
package com.calbevex.easytouch;

final class AppLauncherLoadRunnable implements Runnable {

    final AppLauncherSelectActivity activity;

    AppLauncherLoadRunnable(AppLauncherSelectActivity applauncherselectactivity)
    {
        super();
        activity = applauncherselectactivity;
    }

    public final void run() {
        AppLauncherSelectActivity.loadAllApps(activity);
    }
}
