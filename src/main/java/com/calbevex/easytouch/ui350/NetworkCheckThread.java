/*
 * Background thread that asks ThemeLoader.isNewThemeExist and posts message 6 or 7 to the
 * activity's uiHandler, which shows or hides the new-theme icon. If the check throws, nothing is
 * posted and the icon keeps its current visibility.
 */
package com.calbevex.easytouch.ui350;

import android.content.Context;

import com.calbevex.assistivetouch.pink.app.ThemeLoader;

final class NetworkCheckThread extends Thread {
    final ThemeLoader service;
    final Context context;
    final ClientMainActivity activity;

    NetworkCheckThread(ClientMainActivity a, ThemeLoader s, Context c) {
        activity = a;
        service = s;
        context = c;
    }

    public final void run() {
        try {
            boolean flag = ThemeLoader.isNewThemeExist(context);
            if (flag)
                activity.uiHandler.obtainMessage(6).sendToTarget();
            else
                activity.uiHandler.obtainMessage(7).sendToTarget();
        } catch (Exception exception) {
        }
        return;
    }
}
