/*
 * Vibrates briefly when the user's setting allows it, and reports whether any accessibility
 * service is running.
 */
package com.calbevex.assistivetouch.pink.util;

import android.content.Context;
import android.os.Vibrator;
import android.view.accessibility.AccessibilityManager;

import com.calbevex.simpletools.common.c.SettingsStore;

public final class FeedbackUtil {

    private FeedbackUtil() {
    }

    /** A short vibration when the user turned on "vibrate" in the advanced settings. */
    public static void performFeedback(Context context) {
        // The setting defaults to off, so there is no vibration until it has been stored as true.
        if (SettingsStore.getBoolean("vibrate_open_enable", false)) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // A null service is skipped rather than dereferenced.
            if (vibrator != null) {
                vibrator.vibrate(30L);
            }
        }
    }

    /** Whether any accessibility service is on, whose feedback the system then gives itself. */
    public static boolean isAccessibilityModeEnabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // isEnabled is true when at least one accessibility service is running.
        return manager != null && manager.isEnabled();
    }
}
