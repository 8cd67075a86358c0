package com.calbevex.easytouch;

import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.util.ConnectionChecker;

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
        if (ConnectionChecker.isNetworkAvailable(service.getApplicationContext())) {
            ThemeLoader.getInstance().checkThemeUpdate(service.getApplicationContext(), false);
        }
    }
}
