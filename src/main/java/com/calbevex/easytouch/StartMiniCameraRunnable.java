/*
 * Starts the mini camera activity from the service.
 */
package com.calbevex.easytouch;

import android.content.Intent;

import com.calbevex.assistivetouch.pink.camera.main.PanelScreenCameraActivity;

/**
 * Posted after the panel starts hiding: opens the mini camera over the screen.
 */
final class StartMiniCameraRunnable implements Runnable {
    final EasyTouchService service;

    StartMiniCameraRunnable(EasyTouchService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(service.getApplicationContext(), PanelScreenCameraActivity.class);
        // A service has no activity task of its own, so the new-task flag is required. Without
        // REORDER_TO_FRONT, each start can create a new camera instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(intent);
    }
}
