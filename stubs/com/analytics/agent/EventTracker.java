/*
 * Stand-in for analytics SDK A (the "EventTracker family": events with a Map of attributes,
 * exception reports, session calls), which no package registry serves. The app calls it under many
 * package and class names; each caller's import points here and every name the callers use is an
 * operation below. Analytics is not rebuilt: nothing is sent, nothing is stored, no call throws.
 */
package com.analytics.agent;

import android.content.Context;

import java.util.Map;

public class EventTracker {

    /** The same SDK under the names com.analytics.core.AnalyticsAgent and com.stats.agent.EventAgent. */
    public static class AnalyticsAgent extends EventTracker {
    }

    public static class EventAgent extends EventTracker {
    }

    public static void init(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
    }

    public static void onEventSimple(Context context, String eventId) {
    }

    public static void logEvent(Context context, String eventId) {
    }

    public static void logEvent(Context context, String eventId, Map<String, String> attributes) {
    }

    public static void logEventWithParams(Context context, String eventId, Map<String, String> attributes) {
    }

    public static void trackEvent(Context context, String eventId) {
    }

    public static void trackEvent(Context context, String eventId, Map<String, String> attributes) {
    }

    public static void trackEventWithParams(Context context, String eventId, Map<String, String> attributes) {
    }

    public static void track(Context context, String eventId, Map<String, String> attributes) {
    }

    public static void reportError(Context context, Throwable error) {
    }

    public static void record(Context context, Throwable error) {
    }

    public static void trackException(Context context, Throwable error) {
    }

    /** Session start: onResume(Activity), recordOpen(Context) when the panel shows. */
    public static void onResume(Context context) {
    }

    public static void recordOpen(Context context) {
    }

    /** Session end: onPause(Activity), report(Context) when the panel hides. */
    public static void onPause(Context context) {
    }

    public static void report(Context context) {
    }
}
