/*
 * Stand-in for analytics SDK B (the "ActionLogger family": events with a String label, error
 * messages, its own server URL and channel), which no package registry serves. The app calls it
 * under many package and class names; each caller's import points here and every name the callers
 * use is an operation below. Analytics is not rebuilt: nothing is
 * sent, nothing is stored, no call throws.
 */
package com.analytics.action;

import android.content.Context;

public class ActionLogger {

    /** The same SDK under the names com.statistics.core.StatisticsAgent and com.logging.core.EventLogger. */
    public static class StatisticsAgent extends ActionLogger {
    }

    public static class EventLogger extends ActionLogger {
    }

    /** The init sequence: initSdk, setLogEnabled, setServerUrl, setReportPolicy, setChannel, startReport. */
    public static void initSdk() {
    }

    public static void setLogEnabled() {
    }

    public static void setServerUrl(String url) {
    }

    public static void setReportPolicy(Context context) {
    }

    public static void setChannel(Context context, String channel) {
    }

    public static void startReport(Context context) {
    }

    public static void init(Context context) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEventSimple(Context context, String eventId) {
    }

    public static void logEvent(Context context, String eventId) {
    }

    public static void logEvent(Context context, String eventId, String label) {
    }

    public static void logEventWithLabel(Context context, String eventId, String label) {
    }

    public static void logAction(Context context, String eventId) {
    }

    public static void logAction(Context context, String eventId, String label) {
    }

    public static void logActionWithType(Context context, String eventId, String label) {
    }

    public static void trackEvent(Context context, String eventId) {
    }

    public static void trackEventValue(Context context, String eventId, String label) {
    }

    public static void log(Context context, String eventId, String label) {
    }

    /** An error message (the one-label form of log). */
    public static void log(Context context, String message) {
    }

    public static void logError(Context context, String message) {
    }

    public static void reportError(Context context, String message) {
    }

    /** Session calls: begin and refresh when the panel shows, record when it hides, onResume/onPause. */
    public static void begin(Context context) {
    }

    public static void refresh(Context context) {
    }

    public static void record(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
