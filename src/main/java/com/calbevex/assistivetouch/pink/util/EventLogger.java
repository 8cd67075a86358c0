/*
 * A static wrapper that writes each event string to logcat at debug level under one tag.
 */
package com.calbevex.assistivetouch.pink.util;

import android.util.Log;

/**
 * Usage events of the ui350 threads, written to the log.
 */
public final class EventLogger {

    private static final String TAG = "EventLogger";

    private EventLogger() {
    }

    public static void log(String event) {
        Log.d(TAG, event);
    }
}
