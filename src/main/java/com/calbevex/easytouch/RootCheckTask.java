/*
 * Sends the root power key from a worker thread after the panel's hide animation. Unlike the other
 * root tasks, it posts nothing back.
 */
package com.calbevex.easytouch;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;

/**
 * The power key through root: waits for the panel to finish hiding, then sends POWER (26).
 */
final class RootCheckTask extends Thread {
    final EasyTouchService service;
    final boolean fromPanel;

    RootCheckTask(EasyTouchService service, boolean fromPanel) {
        super();
        this.service = service;
        this.fromPanel = fromPanel;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(DeviceSettings.getAnimDuration());
            service.queryFeatureWithCheck();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
