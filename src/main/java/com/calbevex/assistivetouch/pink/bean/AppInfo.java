/*
 * Holds one launcher activity for the app pickers and the app list panel. Its public fields are
 * filled and read directly by callers, and no method checks them.
 */
package com.calbevex.assistivetouch.pink.bean;

import android.content.pm.ResolveInfo;

/**
 * A launcher activity in the app pickers and the app list panel, with its label, the pinyin keys
 * the picker searches and sorts by, and the pickers' state flags.
 */
public class AppInfo {

    public ResolveInfo resolveInfo;
    public String label;
    public String packageName;
    /** Lower-case full pinyin of the label. */
    public String fullPinyin;
    /** Lower-case pinyin initials of the label. */
    public String initials;
    /** Hidden from the app list panel (table t_hide_app_launcher). */
    public boolean hidden;
    public boolean checked;
}
