/*
 * Background thread for ClientMainActivity that restores theme backups, updates the records of
 * failed themes, and then asks the activity to show the auto-start tip if needed. Any exception
 * ends the run; it is printed and reported to both EventTracker and ActionLogger.
 */
package com.calbevex.easytouch.ui350;

import com.analytics.action.ActionLogger;
import com.analytics.agent.EventTracker;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;

final class InitThread extends Thread {
    final ClientMainActivity activity;

    InitThread(ClientMainActivity a) {
        activity = a;
    }

    public final void run() {
        try {
            ClientMainActivity activity1 = activity;
            ThemeLoader.getInstance().restoreThemeBackups(activity);

            ClientMainActivity activity0 = activity;
            ThemeLoader.getInstance();
            String atheme[] = ThemeLoader.getFailedThemeNames(activity);
            // The update is skipped when getFailedThemeNames returns null or an empty array.
            if (atheme != null && atheme.length > 0) {
                ClientMainActivity activity2 = activity;
                ThemeLoader.getInstance().updateFailedThemeRecords(activity, atheme, false);
            }

            ClientMainActivity clientmainactivity = activity;
            // Reached only if the theme steps did not throw, so a theme failure also skips the
            // tip.
            clientmainactivity.showAutoStartTipIfNeeded();
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            EventTracker.reportError(activity.getApplicationContext(), exception);
            ActionLogger.reportError(activity.getApplicationContext(), exception.getMessage());
        }
    }
}
