/*
 * Brings the running mini camera screen back to the front from the service, reusing its instance
 * instead of stacking a second one.
 */
package com.calbevex.easytouch;

import android.content.Intent;

import com.calbevex.assistivetouch.pink.camera.main.PanelScreenCameraActivity;

/**
 * Posted when the mini camera is already prepared: brings the running camera screen back to the
 * front instead of creating another one.
 */
final class RestartMiniCameraRunnable implements Runnable {
    final EasyTouchService service;

    RestartMiniCameraRunnable(EasyTouchService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(service.getApplicationContext(), PanelScreenCameraActivity.class);
        // NEW_TASK is needed to start an activity from a service. REORDER_TO_FRONT moves an
        // existing camera screen to the top of its task instead of creating another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        service.startActivity(intent);
    }
}
