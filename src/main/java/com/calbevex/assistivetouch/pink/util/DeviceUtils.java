/*
 * Detects the vendor ROM from system properties and Build.DISPLAY. It then starts the screens
 * where the user grants this app overlay, auto-start, battery and notification rights. The open
 * methods target one screen each, and the go methods pick one through the detection methods.
 * Nearly all starts pass through startOrDetails, which opens the app's details screen when the
 * chosen one cannot start. FLAG_ACTIVITY_NEW_TASK is always added, so a service context works too.
 */
package com.calbevex.assistivetouch.pink.util;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.calbevex.assistivetouch.pink.action.BatteryInfo;

import java.lang.reflect.Method;

/**
 * The vendor ROM (MIUI, EMUI, Flyme) of the device and the vendor screens that grant the float
 * window, auto start and battery exemptions. Each "open"/"go" method starts its screen as a new
 * task and falls back to the app's details screen when the vendor screen is missing.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * An unset property reads as empty or null, and callers treat both as absent through
     * TextUtils.isEmpty.
     */
    private static String getSystemProperty(String key) {
        return BatteryInfo.getInstance().getSystemProperty(key);
    }

    /** The MIUI version name ("V5", "V6" ...), or null when the ROM is not MIUI. */
    public static String getMiuiVersion() {
        String version = getSystemProperty("ro.miui.ui.version.name");
        return TextUtils.isEmpty(version) ? null : version;
    }

    public static boolean isMiuiRom() {
        return getMiuiVersion() != null;
    }

    /** MIUI V6 or later, whose auto-start screen differs from V5's. */
    public static boolean isMiuiV6() {
        String version = getMiuiVersion();
        if (version == null) {
            return false;
        }
        try {
            // Non-digits are stripped before parsing: V5 gives 5 and false, V6 gives 6 and true,
            // V10 gives 10 and true. A name with no digits leaves an empty string, which throws
            // and yields false.
            return Integer.parseInt(version.replaceAll("[^0-9]", "")) >= 6;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The EMUI version ("EmotionUI_3.1", "EMUI2.3" ...), or null when the ROM is not EMUI. */
    public static String getEmuiVersion() {
        String version = getSystemProperty("ro.build.version.emui");
        return TextUtils.isEmpty(version) ? null : version;
    }

    /** Build.DISPLAY in lower case; Flyme shows "flymeos3..." or "flymeos4..." there. */
    public static String getBuildDisplay() {
        // For example, "Flyme OS 4.1" becomes "flymeos4.1"; toLowerCase uses the default locale.
        return Build.DISPLAY == null ? "" : Build.DISPLAY.toLowerCase().replace(" ", "");
    }

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= 21;
    }

    /** Whether this app may draw its float window over other apps. */
    public static boolean isAppAllowed(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(context);
        }
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOp with an int op is hidden from the SDK, so it is found by reflection.
            Method checkOp = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            // 24 is AppOpsManager.OP_SYSTEM_ALERT_WINDOW.
            int mode = (Integer) checkOp.invoke(manager, 24, android.os.Process.myUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            // Any failure of the reflective path, such as a missing method or a security error,
            // counts as allowed.
            return true;
        }
    }

    public static boolean isMiuiPermissionEditorAvailable() {
        // isMiuiV6 already returns false off MIUI.
        return isMiuiRom() && isMiuiV6();
    }

    private static boolean start(Context context, Intent intent) {
        // A non-activity context needs NEW_TASK to start an activity. The flag is added to the
        // caller's own intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // A missing vendor screen (ActivityNotFoundException) or an unexported one
            // (SecurityException) ends here as false.
            return false;
        }
    }

    /** Starts the vendor screen, or the app's details screen when it is missing. */
    private static void startOrDetails(Context context, Intent intent) {
        if (!start(context, intent)) {
            goApplicationDetails(context);
        }
    }

    public static void goApplicationDetails(Context context) {
        // The package URI opens this app's page. A failure here ends the chain, as nothing further
        // is tried.
        start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)));
    }

    public static void openMiui5Setting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // setClassName makes the intent explicit. If that class is absent, the start throws and
        // the details screen opens instead.
        intent.setClassName("com.android.settings", "com.miui.securitycenter.permission.AppPermissionsEditor");
        startOrDetails(context, intent);
    }

    public static void openMiui6Setting(Context context) {
        Intent intent = new Intent("miui.intent.action.OP_AUTO_START");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        startOrDetails(context, intent);
    }

    /** The auto-start screen of the ROM: MIUI, EMUI or Flyme. */
    public static void goAutoStartSetting(Context context) {
        if (isMiuiRom()) {
            // Every MIUI version gets the V6 auto-start action. Older versions depend on the
            // details fallback when it fails.
            openMiui6Setting(context);
        } else if (getEmuiVersion() != null) {
            openEmuiAutostart(context);
        } else {
            // Any ROM that is neither MIUI nor EMUI is sent to the Meizu screen, with the details
            // screen as fallback.
            openMeizu3Autostart(context);
        }
    }

    public static void openEmuiAutostart(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.systemmanager",
                "com.huawei.systemmanager.optimize.bootstart.BootStartActivity"));
        startOrDetails(context, intent);
    }

    /** The EMUI protected-apps screen, which keeps the app running with the screen off. */
    public static void openEmuiProtect(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.systemmanager",
                "com.huawei.systemmanager.optimize.process.ProtectActivity"));
        startOrDetails(context, intent);
    }

    /** The Huawei system manager's main screen, when its permission screen cannot be started. */
    public static void openHuaweiFallback(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.huawei.systemmanager");
        // The launch intent is null when the package is not installed or has no launcher activity.
        if (intent == null) {
            goApplicationDetails(context);
        } else {
            start(context, intent);
        }
    }

    public static void openMeizu3Autostart(Context context) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", context.getPackageName());
        startOrDetails(context, intent);
    }

    public static void openMeizu3Protect(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.meizu.safe",
                "com.meizu.safe.powerui.AppPowerManagerActivity"));
        startOrDetails(context, intent);
    }

    public static void goIgnoreBatterySetting(Context context) {
        // EMUI is checked first, so a Huawei device on API 23 or later still gets the
        // protected-apps screen instead of the platform list.
        if (getEmuiVersion() != null) {
            openEmuiProtect(context);
        } else if (Build.VERSION.SDK_INT >= 23) {
            startOrDetails(context, new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
        } else {
            goApplicationDetails(context);
        }
    }

    /** The screen that grants the float window permission. */
    public static void goPermissionActivity(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            // The package: URI opens this app's own overlay toggle rather than the full list.
            startOrDetails(context, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName())));
        } else {
            goApplicationDetails(context);
        }
    }

    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
        // The platform extra is sent together with app_package and app_uid, the extras that
        // earlier releases read for the same screen.
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
        startOrDetails(context, intent);
    }
}
