/*
 * Reads the torch state and asks settings for the opposite, passing the service's surface holder
 * along. Any exception is printed and swallowed, so the worker thread ends quietly.
 */
package com.calbevex.easytouch;

/**
 * The float button's flashlight action, run on its own thread: switches the torch over.
 */
final class AsyncActionRunnable implements Runnable {
    final EasyTouchService service;

    AsyncActionRunnable(EasyTouchService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        try {
            service.settings.setFlashlight(service.surfaceHolder, service.getApplicationContext(), !service.settings.isFlashOn());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
