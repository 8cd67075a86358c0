/*
 * Static helpers over one multi-process preferences file hold the capture switch, the chosen
 * packages as a comma-joined string, the guide state and the pending access request, and each
 * setter commits synchronously. The fixed package list serves both as the check for newly
 * installed apps and as the default selection. Notification access itself is not stored; it is
 * read from the system's secure setting that lists enabled listener components and matched by this
 * app's package name.
 */
package com.calbevex.assistivetouch.pink.messagenotification.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The settings of notification capture (prefs "notification_config"): whether it is on, which
 * apps' notifications are captured, and the state of the guide that asks for notification
 * access.
 */
public class NotificationSettings {

    private static final String PREFS = "notification_config";

    /** The messaging apps whose notifications can be captured. */
    private static final List<String> ALLOWED_PACKAGES = Arrays.asList(
            "com.tencent.mm", "com.tencent.mobileqq", "com.tencent.qq", "com.whatsapp",
            "com.facebook.orca", "com.facebook.katana", "jp.naver.line.android", "com.skype.raider",
            "com.viber.voip", "org.telegram.messenger", "com.kakao.talk", "com.sina.weibo",
            "com.google.android.gm", "com.google.android.talk", "com.google.android.apps.messaging",
            "com.android.mms", "com.android.email", "com.twitter.android", "com.instagram.android");

    /**
     * The instance only keeps a context; all behaviour is static and takes its own context.
     */
    final Context context;

    public NotificationSettings(Context context) {
        this.context = context;
    }

    private static SharedPreferences prefs(Context context) {
        // MODE_MULTI_PROCESS makes each fetch reload the file if another process changed it, so
        // separate processes see each other's commits.
        return context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS);
    }

    public static List<String> getAllowedPackages() {
        // Returns the fixed list itself; a list from Arrays.asList rejects add and remove, so
        // callers must copy it before changing it.
        return ALLOWED_PACKAGES;
    }

    /** Whether a newly installed app is one whose notifications are captured. */
    public static boolean isAppNotificationEnabled(Context context, String packageName) {
        // Only the fixed list decides; the context is not read.
        return ALLOWED_PACKAGES.contains(packageName);
    }

    /** The capture switch ("receive notifications"), on by default. */
    public static boolean isEnabled(Context context) {
        return prefs(context).getBoolean("receive_notification", true);
    }

    public static void setEnabled(Context context, boolean enabled) {
        // commit writes synchronously, so the value is on disk before another process reads it.
        prefs(context).edit().putBoolean("receive_notification", enabled).commit();
    }

    /** The apps the user chose; until a choice is saved, the installed messaging apps. */
    public static ArrayList<String> getSelectedPackages(Context context) {
        String stored = prefs(context).getString("selected_packages", null);
        ArrayList<String> packages = new ArrayList<String>();
        // null means no choice was saved yet; a saved empty list is stored as "" and read back as
        // empty, not as the default.
        if (stored == null) {
            packages.addAll(ALLOWED_PACKAGES);
        } else {
            // E.g. "a,,b" reads back as [a, b]: empty pieces from doubled or trailing commas are
            // skipped.
            for (String packageName : stored.split(",")) {
                if (!TextUtils.isEmpty(packageName)) {
                    packages.add(packageName);
                }
            }
        }
        return packages;
    }

    public static void saveSelectedPackages(Context context, List<String> packages) {
        // A name containing a comma would split into two entries when read back.
        prefs(context).edit().putString("selected_packages", TextUtils.join(",", packages)).commit();
    }

    /** Whether the system grants this app notification access. */
    public static boolean isNotificationListenerEnabled(Context context) {
        // The setting holds flattened component names joined by ':'; a missing or empty value
        // means no listener is enabled.
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (TextUtils.isEmpty(listeners)) {
            return false;
        }
        for (String name : listeners.split(":")) {
            ComponentName component = ComponentName.unflattenFromString(name);
            // Any listener component from this package counts, whatever its class name.
            if (component != null && context.getPackageName().equals(component.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The guide to show next: 1 the request for notification access (the default), 2 the
     * response that leads on to choosing apps, 0 done; -1 never shows the guide.
     */
    public static int getGuideState(Context context) {
        return prefs(context).getInt("guide_state", 1);
    }

    public static void saveGuideResult(Context context, int result) {
        prefs(context).edit().putInt("guide_state", result).commit();
    }

    /** 1 while the user was sent to grant notification access and has not come back; else 0. */
    public static int getNotificationStatus(Context context) {
        return prefs(context).getInt("request_state", 0);
    }

    public static void setRequestState(Context context, int state) {
        prefs(context).edit().putInt("request_state", state).commit();
    }

    public static void clearRequestState(Context context) {
        // Removing the key makes getNotificationStatus fall back to 0, the same reading as
        // setRequestState(0) but with no entry left.
        prefs(context).edit().remove("request_state").commit();
    }
}
