/*
 * Timer threads must not touch views, so run only posts; each tick queues one clock update on the
 * looper that owns service.handler.
 */
package com.calbevex.easytouch;

import java.util.TimerTask;

/**
 * Scheduled while the main custom panel is shown; each run refreshes its clock labels on the
 * service's handler thread.
 */
final class ActivePanel extends TimerTask {
    final EasyTouchService service;

    ActivePanel(EasyTouchService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.handler.post(new Runnable() {
            @Override
            public void run() {
                EasyTouchService.updateClockLabels(service);
            }
        });
    }
}
