/*
 * Stateless helper that sends the framework's close-system-dialogs broadcast; callers run it
 * straight after startActivity so the started screen is what shows.
 */
package com.calbevex.assistivetouch.pink.util;

import android.content.Context;
import android.content.Intent;

/**
 * Called after a panel item started another app's screen: closes the system dialogs (status bar,
 * recent apps) that would cover it.
 */
public final class PanelUtils {

    private PanelUtils() {
    }

    public static void onShortcutLaunched(Context context) {
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }
}
