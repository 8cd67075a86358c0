/*
 * Counts the first-run guide steps finished, in a private shared preference.
 */
package com.calbevex.assistivetouch.pink.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Records the progress of the first-run guide: the number of guide steps the user has finished,
 * kept in prefs "guild_config" under "guide_step_count".
 */
public final class GuideHelper {

    private GuideHelper() {
    }

    public static void notifyStep(Context context) {
        SharedPreferences sp = context.getSharedPreferences("guild_config", Context.MODE_PRIVATE);
        // The count is read with a default of 0 and written back plus one, so the first call
        // stores 1. commit writes synchronously on the calling thread.
        sp.edit().putInt("guide_step_count", sp.getInt("guide_step_count", 0) + 1).commit();
    }
}
