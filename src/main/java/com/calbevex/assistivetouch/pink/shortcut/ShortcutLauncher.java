/*
 * A single method asks the package manager for a package's launch intent and starts it in a new
 * task, turning every failure into false.
 */
package com.calbevex.assistivetouch.pink.shortcut;

import android.content.Context;
import android.content.Intent;

/**
 * Starts an app by its package, as the launcher would.
 */
public class ShortcutLauncher {

    private final Context context;

    public ShortcutLauncher(Context context) {
        this.context = context;
    }

    /** Starts the package's launcher activity; returns false when it has none or cannot start. */
    public boolean launch(String packageName) {
        // Null or empty names return false without querying the package manager.
        if (packageName == null || packageName.length() == 0) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // null when the package is not installed or has no launcher activity.
        if (intent == null) {
            return false;
        }
        // Lets the start work from a non-activity context such as a service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
