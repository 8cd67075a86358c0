/*
 * Runs the root back key off the main thread, then returns to the main thread to clear the drag
 * flag.
 */
package com.calbevex.easytouch;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;

/**
 * The back key through root: waits for the panel to finish hiding, sends BACK (4), then clears
 * isDragging so the next root action can run.
 */
final class RootActionTask extends Thread {
    final EasyTouchService service;
    final boolean isLongPress;

    RootActionTask(EasyTouchService service, boolean isLongPress) {
        super();
        this.service = service;
        this.isLongPress = isLongPress;
    }

    @Override
    public void run() {
        try {
            // Sleeping for the animation duration keeps the key from reaching the panel while it
            // is still on screen.
            Thread.sleep(DeviceSettings.getAnimDuration());
            service.queryPrimaryFeature();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted through the handler so isDragging is written on the main thread, and written even
        // when the sleep or the key fails.
        service.handler.post(new Runnable() {
            @Override
            public void run() {
                service.isDragging = false;
            }
        });
    }
}
