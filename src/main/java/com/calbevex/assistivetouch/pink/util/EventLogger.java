package com.calbevex.assistivetouch.pink.util;

import android.content.Context;
import android.util.Log;

import com.analytics.action.ActionLogger;

/**
 * Usage events of the ui350 threads, handed on to the analytics stand-in; an event without a
 * context is only written to the log.
 */
public final class EventLogger {

    private static final String TAG = "EventLogger";

    private EventLogger() {
    }

    public static void log(String event) {
        Log.d(TAG, event);
    }

    public static void logEvent(Context context, String event, String label) {
        ActionLogger.logEvent(context, event, label);
    }

    public static void logError(Context context, String message) {
        ActionLogger.logError(context, message);
    }
}
