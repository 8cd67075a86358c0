/*
 * A plain holder filled by the code that builds the app choice list; every field is public and
 * mutable.
 */
package com.calbevex.assistivetouch.pink.bean;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * An installed app offered by the app choice dialog (calculator, calendar, clock).
 */
public class AppEntry {

    public String label;
    public String packageName;
    public Drawable icon;
    /** The package's launch intent, null when it has no launcher activity. */
    public Intent launchIntent;
}
