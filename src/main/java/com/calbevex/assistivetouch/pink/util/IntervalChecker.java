/*
 * Decides from a stored timestamp whether a daily job is due, and records the run when it is.
 */
package com.calbevex.assistivetouch.pink.util;

import com.calbevex.simpletools.common.c.SettingsStore;

/**
 * Lets a periodic job run at most once a day per key, remembered under "interval_<key>".
 */
public final class IntervalChecker {

    /**
     * 24 hours in milliseconds: 86,400,000.
     */
    private static final long INTERVAL = 24L * 60 * 60 * 1000;

    private IntervalChecker() {
    }

    /** True, and now is stored as the last run, when a day has passed since the last run. */
    public static boolean shouldRun(String key, long now) {
        long last = SettingsStore.getLong("interval_" + key);
        // If last is 1000, a now of 1000 + 86,399,999 returns false and 1000 + 86,400,000 runs. A
        // now earlier than last, as after the clock is set back, also runs and resets last.
        if (now - last < INTERVAL && now >= last) {
            return false;
        }
        SettingsStore.putLong("interval_" + key, now);
        return true;
    }
}
