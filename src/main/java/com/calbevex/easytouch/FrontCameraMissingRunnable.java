/*
 * Starts FullScreenCameraActivity from the service. NEW_TASK is required because a service has no
 * activity task to join.
 */
package com.calbevex.easytouch;

import android.content.Intent;

import com.calbevex.assistivetouch.pink.camera.main.FullScreenCameraActivity;

/**
 * Posted after the "no front camera" message: the selfie falls back to the full-screen camera.
 */
final class FrontCameraMissingRunnable implements Runnable {
    final EasyTouchService service;

    FrontCameraMissingRunnable(EasyTouchService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(service.getApplicationContext(), FullScreenCameraActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(intent);
    }
}
