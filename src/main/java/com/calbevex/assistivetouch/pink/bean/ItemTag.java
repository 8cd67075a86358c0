/*
 * Ties each built-in panel item type to its resource names. The icon, label and description are
 * all looked up by name at run time through ResourceUtils, so a theme or resource set only has to
 * follow the naming scheme. A slot's own data sits in public fields, and the object is
 * Serializable so it can travel in an intent extra.
 */
package com.calbevex.assistivetouch.pink.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.calbevex.assistivetouch.pink.util.ResourceUtils;

import java.io.Serializable;

/**
 * The tag of one slot of the main or second panel (put in the intent extra "main_panel_bean"):
 * its item type (0 empty, 100 an app, else one of the built-in items below), the slot position
 * and, for an app, its package and activity.
 */
public class ItemTag implements Serializable {

    /**
     * A fixed serialVersionUID keeps tags serialized into intents readable as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /** Item type to the name part of its "selector_ic_<name>" icon and "panel_item_<name>" label. */
    private static final SparseArray<String> NAMES = new SparseArray<String>();

    static {
        // Types 5 and 504 both map to "camera", so they share one icon and one label. Types 0 and
        // 100 have no entry, so every lookup below returns its empty result for them.
        NAMES.put(1, "star");
        NAMES.put(2, "power_down");
        NAMES.put(3, "notification");
        NAMES.put(4, "mobilephone");
        NAMES.put(5, "camera");
        NAMES.put(6, "back_key");
        NAMES.put(7, "home");
        NAMES.put(8, "clean_memory");
        NAMES.put(9, "toolbox");
        NAMES.put(10, "phone");
        NAMES.put(11, "rootbox");
        NAMES.put(12, "recent_task");
        NAMES.put(13, "apps");
        NAMES.put(14, "battery");
        NAMES.put(15, "main_program");
        NAMES.put(16, "themepanel");
        NAMES.put(401, "contacts");
        NAMES.put(402, "dial");
        NAMES.put(403, "sms");
        NAMES.put(404, "calls");
        NAMES.put(501, "album");
        NAMES.put(502, "video");
        NAMES.put(503, "selfile");
        NAMES.put(504, "camera");
        NAMES.put(901, "alarmclock");
        NAMES.put(902, "flashlight");
        NAMES.put(903, "calendar");
        NAMES.put(904, "calculator");
        NAMES.put(1001, "screen_lightness");
        NAMES.put(1002, "volume_up");
        NAMES.put(1003, "auto_orientation");
        NAMES.put(1004, "bluetooth");
        NAMES.put(1005, "mobile_network");
        NAMES.put(1006, "wifi");
        NAMES.put(1007, "gps");
        NAMES.put(1008, "ringer_normal");
        NAMES.put(1009, "airplane");
        NAMES.put(1010, "screen_light");
        NAMES.put(1011, "sync");
    }

    /** 0 empty, 100 app, else a built-in item. */
    public int type;
    public int position;
    public int index;
    public int id;
    /** The panel of a main-panel slot: 0 the main panel, 1 the second panel. */
    public int panel;
    public int state;
    public int bgNumber;
    public String packageName;
    public String className;
    /** The SettingsStore key of the slot is keyPrefix + position + keySuffix. */
    public String keyPrefix;
    public String keySuffix;

    public static Drawable getIcon(Context context, int type) {
        String name = getIconName(type);
        // A resource id of 0 is taken as "no such drawable". For example, type 7 looks up
        // "selector_ic_home", and a type missing from NAMES gives null without any lookup.
        int id = name == null ? 0 : ResourceUtils.getResourceId(context, "drawable", name);
        return id == 0 ? null : context.getResources().getDrawable(id);
    }

    /** The item's icon, "selector_ic_<name>", as a theme names it; null for a type without one. */
    public static String getIconName(int type) {
        String name = NAMES.get(type);
        return name == null ? null : "selector_ic_" + name;
    }

    public static String getLabel(Context context, int type) {
        String name = NAMES.get(type);
        // A label falls back to the empty string, while getIcon and getDescription fall back to
        // null. Callers can set the label text without a null check.
        int id = name == null ? 0 : ResourceUtils.getResourceId(context, "string", "panel_item_" + name);
        return id == 0 ? "" : context.getString(id);
    }

    /** The optional line under an item in the picker, "panel_item_desc_<name>", or null. */
    public static String getDescription(Context context, int type) {
        String name = NAMES.get(type);
        // For example, type 902 asks for the string "panel_item_desc_flashlight". Where the app
        // defines none, the result is null and the picker shows no second line.
        int id = name == null ? 0 : ResourceUtils.getResourceId(context, "string", "panel_item_desc_" + name);
        return id == 0 ? null : context.getString(id);
    }
}
