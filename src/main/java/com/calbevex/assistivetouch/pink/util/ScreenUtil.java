/*
 * Reads the default display's metrics through the window manager, so the pair follows the current
 * rotation and width and height swap when the device turns.
 */
package com.calbevex.assistivetouch.pink.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class ScreenUtil {

    private ScreenUtil() {
    }

    /** The screen's current width and height in pixels, as {width, height}. */
    public static int[] getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
