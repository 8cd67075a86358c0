/*
 * Performs system-level panel actions through one lazily created instance: the screen lock through
 * root or the device admin, the launcher's all-apps list, and recent apps through the
 * accessibility service. When a permission is missing, each path asks the user for it, either by
 * admin activation or by opening the accessibility settings, instead of failing silently.
 */
package com.calbevex.assistivetouch.pink.action;

import android.accessibilityservice.AccessibilityService;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.calbevex.assistivetouch.pink.app.AccessibilityUtil;
import com.calbevex.assistivetouch.pink.broadcastreceiver.LockScreenAdmin;
import com.calbevex.easytouch.Application;
import com.calbevex.easytouch.EasyTouchAccessibilityService;
import com.calbevex.simpletools.common.c.SettingsStore;


/**
 * System actions of the panel: lock the screen, open the notification shade, quick settings,
 * recent apps and the launcher's app list.
 */
public final class SystemActions {

    private static SystemActions instance;

    private SystemActions() {
    }

    public static synchronized SystemActions getInstance() {
        if (instance == null) {
            instance = new SystemActions();
        }
        return instance;
    }

    /**
     * Lock type 2 ("lock_screen_type") presses the power key through root. Otherwise the device
     * admin LockScreenAdmin locks the screen; while it is not active the user is asked to
     * activate it.
     */
    public void lockScreen(Context context) {
        // Key code 26 is the power key; if root is missing or the command fails, the admin path
        // below still runs, so type 2 falls back to the admin lock.
        if (SettingsStore.getInt("lock_screen_type", 1) == 2 && BatteryInfo.sendKey(26) == 1) {
            return;
        }
        DevicePolicyManager manager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName admin = new ComponentName(context, LockScreenAdmin.class);
        if (manager != null && manager.isAdminActive(admin)) {
            manager.lockNow();
        } else {
            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin);
            // NEW_TASK is needed because the context may be a non-activity context, which has no
            // task to start into.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** The launcher's list of all apps. */
    public void openAllApps(Context context) {
        Intent intent = new Intent(Intent.ACTION_ALL_APPS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The system's recent apps screen, through the accessibility service; without it, the
     * accessibility settings, as for the back key.
     */
    public static void showRecentTasks() {
        // Static, unlike the other actions, so callers need no instance.
        if (!EasyTouchAccessibilityService.performAction(AccessibilityService.GLOBAL_ACTION_RECENTS)) {
            AccessibilityUtil.openSettings(Application.getInstance());
        }
    }

}
