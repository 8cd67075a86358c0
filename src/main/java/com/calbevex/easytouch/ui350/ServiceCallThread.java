/*
 * Background thread that uploads the text string through ThemeLoader.uploadRegistrationId, off the
 * calling thread. A failure is reported to EventTracker and ActionLogger and printed. Nothing is
 * retried, and the caller is not told.
 */
package com.calbevex.easytouch.ui350;

import android.content.Context;

import com.analytics.action.ActionLogger;
import com.analytics.agent.EventTracker;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;

final class ServiceCallThread extends Thread {
    final ThemeLoader service;
    final Context context;
    final String text;
    final ClientMainActivity activity;

    ServiceCallThread(ClientMainActivity a, ThemeLoader s, Context c, String t) {
        activity = a;
        service = s;
        context = c;
        text = t;
    }

    public final void run() {
        try {
            ThemeLoader.uploadRegistrationId(context, text);
            return;
        } catch (Exception exception) {
            EventTracker.reportError(context, exception);
            ActionLogger.reportError(context, exception.getMessage());
            exception.printStackTrace();
        }
    }
}
