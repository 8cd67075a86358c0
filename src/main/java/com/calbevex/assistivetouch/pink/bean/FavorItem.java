/*
 * Describes one favourite-app slot, its grid place and target app, as plain public fields.
 */
package com.calbevex.assistivetouch.pink.bean;

import android.graphics.drawable.Drawable;

/**
 * The tag of one favourite-app slot: where it sits (page, group, index/position) and the app it
 * launches, with the icon and name shown.
 */
public class FavorItem {

    public int page;
    public int group;
    public int index;
    public int position;
    public String packageName;
    public String className;
    public String appName;
    public Drawable icon;
}
