/*
 * Runs the root menu key from a worker thread, then lets the panel take touches again on the main
 * thread.
 */
package com.calbevex.easytouch;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;

/**
 * The menu key through root: waits for the panel to finish hiding, sends MENU (82) and makes the
 * panel touchable again.
 */
final class RootSyncTask extends Thread {
    final EasyTouchService service;
    final boolean mainOrShortcut;

    RootSyncTask(EasyTouchService service, boolean mainOrShortcut) {
        super();
        this.service = service;
        this.mainOrShortcut = mainOrShortcut;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(DeviceSettings.getAnimDuration());
            service.querySecondaryFeature();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached whether or not the key succeeded, so the panel never stays untouchable after a
        // failure.
        service.handler.post(new Runnable() {
            @Override
            public void run() {
                service.setPanelTouchable(true);
            }
        });
    }
}
