package com.calbevex.assistivetouch.pink.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.EasyTouchService;
import com.root.shell.RootShell;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts system screens and apps for the panels, and tells apart the tasks the recent-task
 * lists show.
 */
public final class LauncherUtils {

    private LauncherUtils() {
    }

    private static boolean start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean openLocationSettings(Context context) {
        return start(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public static boolean openAirplaneModeSettings(Context context) {
        return start(context, new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
    }

    public static boolean openMobileDataSettings(Context context) {
        return start(context, new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
    }

    public static boolean openUrl(Context context, String url) {
        return start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** GPS could not be switched directly: the user is told and taken to the location settings. */
    public static void onGpsToggleFailed(Context context) {
        Toast.makeText(context, R.string.toggle_failed_gps, Toast.LENGTH_SHORT).show();
        openLocationSettings(context);
    }

    /** Airplane mode could not be switched directly: the user is told and taken to its settings. */
    public static void onAirplaneToggleFailed(Context context) {
        Toast.makeText(context, R.string.toggle_failed_airplane, Toast.LENGTH_SHORT).show();
        openAirplaneModeSettings(context);
    }

    /** Switches GPS through the settings binary, which needs root; true once the root shell took the command. */
    public static boolean toggleGps(Context context) {
        String providers = DeviceSettings.isGpsEnabled(context) ? "-gps" : "+gps";
        return RootShell.getInstance().runCommand("settings put secure location_providers_allowed " + providers);
    }

    /**
     * "Hide when the screen is off" sets the type of the service's windows, which is fixed when they
     * are added: the running service is started afresh.
     */
    public static void applyScreenOffSetting(Context context) {
        if (DeviceSettings.isAssistiveTouchEnabled()) {
            EasyTouchService.restartService(context);
        }
    }

    /** Whether the component can be started from the launcher: its package has a launch intent. */
    public static boolean isLaunchable(Context context, ComponentName component) {
        return component != null
                && context.getPackageManager().getLaunchIntentForPackage(component.getPackageName()) != null;
    }

    /** An intent of the home screen, or of an app the user hid from the app list. */
    public static boolean isHiddenIntent(Context context, Intent intent) {
        if (isLauncherIntent(context, intent)) {
            return true;
        }
        ComponentName component = intent.getComponent();
        return component != null && DeviceSettings.loadHiddenLauncherApps(context).contains(component);
    }

    /** An intent of one of the installed home screens. */
    public static boolean isLauncherIntent(Context context, Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            return false;
        }
        for (String home : getHomePackages(context)) {
            if (home.equals(component.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** A component of an installed app that is not a system app. */
    public static boolean isAppComponent(Context context, ComponentName component) {
        try {
            int flags = context.getPackageManager().getApplicationInfo(component.getPackageName(), 0).flags;
            return (flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) == 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static List<String> getHomePackages(Context context) {
        List<String> packages = new ArrayList<String>();
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(home, PackageManager.MATCH_DEFAULT_ONLY)) {
            packages.add(info.activityInfo.packageName);
        }
        return packages;
    }
}
