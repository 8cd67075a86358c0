/*
 * Describes a notification slot and resolves what it shows. Built-in toggles index the ICONS and
 * NAMES tables by type to build resource names. Type 100 asks the PackageManager for the named
 * activity's icon and label. Every lookup failure ends in null or the empty string, never an
 * exception.
 */
package com.calbevex.assistivetouch.pink.bean;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.calbevex.assistivetouch.pink.util.ResourceUtils;

import java.io.Serializable;

/**
 * One slot of the custom status-bar notification: type 1 screen brightness, 2 ringer mode,
 * 3 auto rotation, 4 flashlight, 5 Bluetooth, 6 mobile data, 7 Wi-Fi, 8 GPS, 9 airplane mode,
 * 10 auto sync, 100 an app (packageName/className).
 */
public class SwitchItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The toggles the slot picker offers, in grid order. */
    public static final int[] TYPES = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

    /** Icon name parts ("ic_n_<name>_light", as the notification draws them) per type 1 to 10. */
    private static final String[] ICONS = {null, "screen_max", "ringer_normal", "auto_rotation",
            "flashlight", "bluetooth", "mobi", "wifi", "gps", "ariplane", "auto_sync"};
    /** String names per type 1 to 10. */
    private static final String[] NAMES = {"none", "screen_lightness", "ringer_mode",
            "auto_orientation", "flashlight", "blue_tooth", "moblie_network", "wifi", "gps",
            "airplane_mode", "auto_sync"};

    public int position;
    public int type;
    public String packageName;
    public String className;

    public Drawable getIcon(Context context) {
        if (type == 100) {
            ActivityInfo info = getActivityInfo(context);
            return info == null ? null : info.loadIcon(context.getPackageManager());
        }
        // Index 0 of ICONS is null and types above 10 have no entry, so both return null here
        // before any string is built.
        if (type <= 0 || type >= ICONS.length) {
            return null;
        }
        // For example, type 7 looks up the drawable "ic_n_wifi_light".
        int id = ResourceUtils.getResourceId(context, "drawable", "ic_n_" + ICONS[type] + "_light");
        return id == 0 ? null : context.getResources().getDrawable(id);
    }

    public String getName(Context context) {
        if (type == 100) {
            ActivityInfo info = getActivityInfo(context);
            return info == null ? "" : info.loadLabel(context.getPackageManager()).toString();
        }
        // An out-of-range type reads NAMES[0], "none". For example, type 0 or 55 asks for the
        // string "none", and a missing string gives "".
        int id = ResourceUtils.getResourceId(context, "string", NAMES[type > 0 && type < NAMES.length ? type : 0]);
        return id == 0 ? "" : context.getString(id);
    }

    private ActivityInfo getActivityInfo(Context context) {
        // The first catch covers an uninstalled app. The second covers a null packageName or
        // className, which makes the ComponentName constructor throw. Both make icon and name fall
        // back to null and "".
        try {
            return context.getPackageManager().getActivityInfo(new ComponentName(packageName, className), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
