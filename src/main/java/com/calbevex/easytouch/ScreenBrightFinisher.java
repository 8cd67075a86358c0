package com.calbevex.easytouch;

/**
 * Finishes the given ScreenBrightUpdateActivity on whatever thread runs it.
 */
final class ScreenBrightFinisher implements Runnable {
    final ScreenBrightUpdateActivity activity;
    ScreenBrightFinisher(ScreenBrightUpdateActivity activity) {
        this.activity = activity;
    }
    public void run() {
        activity.finish();
    }
}
