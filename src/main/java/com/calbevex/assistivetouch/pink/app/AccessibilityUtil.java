/*
 * Performs the global back action through EasyTouchAccessibilityService. When that call reports
 * failure, it opens the system accessibility settings so the user can turn the service on.
 * isServiceEnabled checks the secure setting that lists enabled services, and openSettings is
 * shared by both paths.
 */
package com.calbevex.assistivetouch.pink.app;

import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import com.calbevex.easytouch.EasyTouchAccessibilityService;

/**
 * The panel keys done through the app's accessibility service, and whether an accessibility
 * service is switched on.
 */
public class AccessibilityUtil {

    final Context context;
    final Handler handler;

    public AccessibilityUtil(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** Whether the accessibility service pkg/cls is switched on in the system settings. */
    public static boolean isServiceEnabled(Context context, String packageName, String className) {
        // The setting holds enabled services as flattened component names separated by colons.
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // Nothing enabled, or the setting unset, gives false.
        if (TextUtils.isEmpty(services)) {
            return false;
        }
        ComponentName wanted = new ComponentName(packageName, className);
        // Each entry is parsed back into a ComponentName before comparing, so a short "pkg/.Cls"
        // entry matches a full class name too; an entry that cannot be parsed yields null and
        // never matches.
        for (String name : services.split(":")) {
            if (wanted.equals(ComponentName.unflattenFromString(name))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The back key through the accessibility service; without it the user is sent to the
     * accessibility settings to switch it on. The flags and index are the panel's state at the
     * press and are not needed here.
     */
    public boolean performBack(boolean fromPanel, boolean hidePanel, int index) {
        // Any false result from performAction leads to the settings screen and a false return.
        if (EasyTouchAccessibilityService.performAction(AccessibilityService.GLOBAL_ACTION_BACK)) {
            return true;
        }
        openSettings(context);
        return false;
    }

    /** Sends the user to the accessibility settings to switch the service on. */
    public static void openSettings(Context context) {
        android.content.Intent intent = new android.content.Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        // The context may not be an activity, and starting an activity from a non-activity context
        // needs a new task.
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // A failure to start, such as no activity handling the intent, is only logged.
            e.printStackTrace();
        }
    }
}
