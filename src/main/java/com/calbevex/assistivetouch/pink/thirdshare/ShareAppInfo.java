/*
 * A plain holder filled through its setters and read by the share sheet's adapter and comparator;
 * every field stays null until it is set.
 */
package com.calbevex.assistivetouch.pink.thirdshare;

import android.graphics.drawable.Drawable;

/**
 * One app offered in a share/rate sheet: its package, the activity to open, its label and icon.
 */
public class ShareAppInfo {
    private String packageName;
    private String activityName;
    private String label;
    private Drawable icon;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /** The activity to open, as a ComponentName's class name. */
    public String getClassName() {
        // Returns the value stored by setActivityName: the getter and the setter have different
        // names but share this one field.
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
