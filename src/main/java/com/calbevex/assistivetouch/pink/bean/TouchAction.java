/*
 * Maps a gesture's action id to resource names. Icon, label and description are looked up by name
 * as "ic_gesture_", "gesture_action_" and "gesture_action_desc_" plus the lower-cased name. nameOf
 * turns any id outside 0 to 14 into action 0's name, so no lookup can index past NAMES.
 */
package com.calbevex.assistivetouch.pink.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.calbevex.assistivetouch.pink.util.ResourceUtils;

import java.io.Serializable;

/**
 * What one gesture of the float button does: clickType 1 click, 2 double click, 3 long press;
 * actionId is the action stored under "click_action_<clickType>".
 */
public class TouchAction implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The actions offered by the gesture picker, in grid order: 0 none, 1 open the panel, 2 hide
     * to the notification bar, 3 recent tasks, 4 system recent tasks, 5 lock screen, 6 app list,
     * 7 home, 8 back, 9 menu, 10 switch app, 11 flashlight, 12 camera, 13 accelerate,
     * 14 screenshot.
     */
    public static final int[] ACTION_IDS = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};

    /** Resource names per action id, used for "gesture_action_<name>" strings and icons. */
    private static final String[] NAMES = {"opennull", "opentouch", "hideToNotification",
            "recentTask", "systemRecentTask", "lockScreen", "applist", "homekey", "backkey",
            "menukey", "switchapp", "flashlight", "camera", "acceleratekey", "screenshot"};

    /**
     * 1, 2 or 3; it picks the "click_action_<clickType>" setting this action belongs to.
     */
    public int clickType;
    public int actionId;

    public Drawable getIcon(Context context) {
        // The name is lower-cased first, so action 3, "recentTask", looks up
        // "ic_gesture_recenttask". A missing drawable gives null.
        int id = ResourceUtils.getResourceId(context, "drawable", "ic_gesture_" + nameOf(actionId).toLowerCase());
        return id == 0 ? null : context.getResources().getDrawable(id);
    }

    /** The action's name, as the gesture settings and the picker show it. */
    public String getDisplayName(Context context) {
        int id = ResourceUtils.getResourceId(context, "string", "gesture_action_" + nameOf(actionId).toLowerCase());
        // Without a matching string, the raw name is shown, for example "recentTask" for action 3.
        return id == 0 ? nameOf(actionId) : context.getString(id);
    }

    /** The optional second line under an action, or null when the app has none for it. */
    public static String getDescription(Context context, int actionId) {
        int id = ResourceUtils.getResourceId(context, "string", "gesture_action_desc_" + nameOf(actionId).toLowerCase());
        return id == 0 ? null : context.getString(id);
    }

    private static String nameOf(int actionId) {
        // For example, -1 or 20 both give "opennull", the name of action 0.
        return actionId >= 0 && actionId < NAMES.length ? NAMES[actionId] : NAMES[0];
    }
}
