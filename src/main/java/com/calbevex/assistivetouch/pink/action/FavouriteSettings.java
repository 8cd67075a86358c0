/*
 * Reads and writes the two nine-slot panels through SettingsStore and falls back to the DEFAULTS
 * table for any slot never saved. getItemType is the single read path used by getPanelItems,
 * replaceRootbox and getCount, so a stored value always overrides the default. initDefaults writes
 * the whole table, while saveItemTag and replaceRootbox change single slots. App shortcuts live
 * under separate favor_ keys that getFavorite reads.
 */
package com.calbevex.assistivetouch.pink.action;

import android.content.Context;

import com.calbevex.assistivetouch.pink.bean.ItemTag;
import com.calbevex.simpletools.common.c.SettingsStore;

import java.io.File;
import java.util.ArrayList;

/**
 * The items of the main panel (0) and the second panel (1): nine slots each, whose item type is
 * stored under "main_panel_<panel>_<slot>", and the app shortcuts stored with
 * DeviceSettings.saveFavoriteByKey.
 */
public final class FavouriteSettings {

    /**
     * Every loop and every DEFAULTS row assumes exactly this many slots per panel.
     */
    private static final int SLOTS = 9;
    /** Item 11 is the root toolbox, which needs root. */
    private static final int ROOTBOX = 11;

    /**
     * The default types: favourites, lock, notifications, phone, camera, back, home, clean; tools
     * and the rest on the second panel. Slot 8 of each panel is its page-switch button.
     */
    private static final int[][] DEFAULTS = {
            {1, 2, 3, 4, 5, 6, 7, 8, 0},
            {9, 10, 11, 12, 13, 14, 16, 0, 0}};

    private static FavouriteSettings instance;

    private FavouriteSettings() {
    }

    public static synchronized FavouriteSettings getInstance() {
        if (instance == null) {
            instance = new FavouriteSettings();
        }
        return instance;
    }

    public static int getItemType(int panel, int position) {
        // Indexes DEFAULTS directly, so panel must be 0 or 1 and position 0 to 8, or an
        // ArrayIndexOutOfBoundsException follows; e.g. panel 1, slot 2 with nothing saved gives
        // 11, the root toolbox.
        return SettingsStore.getInt("main_panel_" + panel + "_" + position, DEFAULTS[panel][position]);
    }

    /**
     * The nine slots of a panel, each with its position (also its index and id), panel, type and
     * the app the picker stored for it under "mainpanel_pkgname_<id>".
     */
    public static ArrayList<ItemTag> getPanelItems(int panel) {
        ArrayList<ItemTag> items = new ArrayList<ItemTag>();
        for (int position = 0; position < SLOTS; position++) {
            ItemTag tag = new ItemTag();
            tag.position = position;
            tag.index = position;
            tag.id = position;
            tag.panel = panel;
            tag.type = getItemType(panel, position);
            // Unset app keys read as empty strings, so a slot with no chosen app gets an empty
            // package name and class name.
            tag.packageName = SettingsStore.getString("mainpanel_pkgname_" + position, "");
            tag.className = SettingsStore.getString("mainpanel_acname_" + position, "");
            items.add(tag);
        }
        return items;
    }

    /** Writes the default types of both panels. */
    public static void initDefaults() {
        for (int panel = 0; panel < DEFAULTS.length; panel++) {
            for (int position = 0; position < SLOTS; position++) {
                // Overwrites any choice the user made on both panels, not only the slots that are
                // unset.
                SettingsStore.putInt("main_panel_" + panel + "_" + position, DEFAULTS[panel][position]);
            }
        }
    }

    /** Empties every slot that holds the root toolbox, for devices without root. */
    public static void replaceRootbox() {
        for (int panel = 0; panel < DEFAULTS.length; panel++) {
            for (int position = 0; position < SLOTS; position++) {
                if (getItemType(panel, position) == ROOTBOX) {
                    // Type 0 is the empty slot, the same value DEFAULTS uses for positions it
                    // leaves unfilled.
                    SettingsStore.putInt("main_panel_" + panel + "_" + position, 0);
                }
            }
        }
    }

    /** The number of slots of both panels that hold an app shortcut (type 100). */
    public int getCount() {
        int count = 0;
        for (int panel = 0; panel < DEFAULTS.length; panel++) {
            for (int position = 0; position < SLOTS; position++) {
                // Counts across both panels, so the result ranges from 0 to 18.
                if (getItemType(panel, position) == 100) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * The app shortcut saved under key as "<package>_easytouch_<activity>_easytouch_<icon file>",
     * or "" when none is saved.
     */
    public String getFavorite(Context context, String key) {
        String packageName = SettingsStore.getString("favor_" + key, "");
        // A missing package means there is no shortcut, so the class and icon keys are not read.
        if (packageName == null || packageName.length() == 0) {
            return "";
        }
        String className = SettingsStore.getString("favor_acname_" + key, "");
        String iconName = SettingsStore.getString("favor_icon_" + key, "");
        // E.g. icon name abc becomes <files dir>/mailpanelapp/abc.png; the file itself is not
        // opened here.
        String iconPath = context.getFilesDir() + File.separator + "mailpanelapp" + File.separator + iconName + ".png";
        return packageName + "_easytouch_" + className + "_easytouch_" + iconPath;
    }

    /** Stores the slot's type on the tag's panel. */
    public void saveItemTag(int position, ItemTag tag) {
        // The position argument picks the slot and the tag supplies the panel; tag.position is not
        // used here.
        SettingsStore.putInt("main_panel_" + tag.panel + "_" + position, tag.type);
    }
}
