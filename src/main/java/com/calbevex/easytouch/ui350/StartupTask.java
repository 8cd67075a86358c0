/*
 * run calls ClientMainActivity.resetThemeStates with the hub given at construction. Started as a
 * Thread, that call runs on its own thread.
 */
package com.calbevex.easytouch.ui350;

/**
 * Resets the stored theme states off the UI thread when the hub starts.
 */
final class StartupTask extends Thread {
    final ClientMainActivity activity;

    StartupTask(ClientMainActivity a) {
        activity = a;
    }

    public final void run() {
        ClientMainActivity.resetThemeStates(activity);
    }
}
