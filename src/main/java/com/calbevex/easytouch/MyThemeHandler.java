/*
 * Handles any message by resetting progress to 0 and checking the saved theme against the
 * installed packages. If the saved theme package is no longer installed, the host app's own
 * package is saved as the theme. The service is then restarted when assistive touch is enabled.
 */
package com.calbevex.easytouch;

import android.os.Handler;
import android.os.Message;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;

import java.util.ArrayList;

final class MyThemeHandler extends Handler {
    final MyThemeFragment fragment;
    MyThemeHandler(MyThemeFragment fragment) {
        super();
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        fragment.progressHelper.setProgress(0);
        ArrayList<String> packages = fragment.getInstalledPackages();
        ThemeLoader loader = ThemeLoader.getInstance();
        // The fallback applies only when the list from getInstalledPackages lacks the saved
        // package name.
        if (!packages.contains(loader.getThemePackageName(fragment.getHostContext()))) {
            ThemeLoader loader2 = ThemeLoader.getInstance();
            loader2.saveThemePackageName(fragment.getHostContext().getPackageName());
        }
        DeviceSettings devSettings = DeviceSettings.getInstance();
        if (devSettings.isAssistiveTouchEnabled()) {
            EasyTouchService.restartService(fragment.getHostContext());
        }
    }
}
