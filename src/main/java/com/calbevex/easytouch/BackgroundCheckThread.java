/*
 * A one-shot worker that checks connectivity once. Only with a network up does it ask the shared
 * ThemeLoader to check the current theme, passing false. Without a network it ends and does not
 * retry.
 */
package com.calbevex.easytouch;

import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.common.download.zip.NetworkChecker;

/**
 * Started with the service: checks for an update of the current theme, when a network is
 * available, off the UI thread.
 */
final class BackgroundCheckThread extends Thread {
    final EasyTouchService service;

    BackgroundCheckThread(EasyTouchService service) {
        super();
        this.service = service;
    }

    @Override
    public void run() {
        if (NetworkChecker.isNetworkAvailable(service.getApplicationContext())) {
            ThemeLoader.getInstance().checkThemeUpdate(service.getApplicationContext(), false);
        }
    }
}
