/*
 * Static accessors over one private SharedPreferences file, with every write done through
 * commit(), so the value is on disk when the call returns. The "score" key is shared: saveScore
 * overwrites it, while setPendingPoints adds to what is stored.
 */
package com.calbevex.assistivetouch.pink.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The coin account kept on the device (prefs "gold_config"): whether the device is registered with
 * the coin server, the last known coin total and the coins earned while the server could not be
 * reached.
 */
public final class Prefs {

    private static final String NAME = "gold_config";

    private Prefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean isRegistered(Context context) {
        return prefs(context).getBoolean("registered", false);
    }

    /** Marks the device registered with the server. */
    public static void markSynced(Context context) {
        // Only ever set to true; nothing here clears the flag.
        prefs(context).edit().putBoolean("registered", true).commit();
    }

    public static int getLocalScore(Context context) {
        return prefs(context).getInt("score", 0);
    }

    public static void saveScore(Context context, int score) {
        prefs(context).edit().putInt("score", score).commit();
    }

    /** Adds points the server did not take to the local total; the next sync uploads the difference. */
    public static void setPendingPoints(Context context, int points) {
        SharedPreferences sp = prefs(context);
        // Adds to whatever is stored: 40 with points 15 stores 55, and a negative value lowers the
        // total.
        sp.edit().putInt("score", sp.getInt("score", 0) + points).commit();
    }
}
