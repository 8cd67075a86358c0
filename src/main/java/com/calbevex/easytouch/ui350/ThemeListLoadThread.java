/*
 * Background pass over themes recorded as failed: it asks ThemeLoader for their names and, when
 * there are any, updates their records with false. Any exception ends the pass and is printed,
 * sent to EventTracker and logged through EventLogger, so it does not escape the thread.
 */
package com.calbevex.easytouch.ui350;

import com.analytics.action.ActionLogger.EventLogger;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.analytics.agent.EventTracker;

final class ThemeListLoadThread extends Thread {
    final MyThemeActivity activity;

    ThemeListLoadThread(MyThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            ThemeLoader themeLoader = ThemeLoader.getInstance();
            String[] failedThemeNames = themeLoader.getFailedThemeNames(activity);
            // Null or empty means there is nothing to update, so no second ThemeLoader call is
            // made.
            if (failedThemeNames != null && failedThemeNames.length > 0) {
                ThemeLoader loader = ThemeLoader.getInstance();
                loader.updateFailedThemeRecords(activity, failedThemeNames, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventTracker.trackException(activity.getApplicationContext(), e);
            EventLogger.logError(activity.getApplicationContext(), e.getMessage());
        }
    }
}
