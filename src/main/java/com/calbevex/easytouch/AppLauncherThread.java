/*
 * Thread that runs the Runnable passed to it and keeps a reference to the
 * AppLauncherSelectActivity it was built for.
 */
package com.calbevex.easytouch;

final class AppLauncherThread
        extends Thread {

    final AppLauncherSelectActivity activity;

    AppLauncherThread(AppLauncherSelectActivity applauncherselectactivity, Runnable runnable) {
        super(runnable);
        activity = applauncherselectactivity;
    }
}
