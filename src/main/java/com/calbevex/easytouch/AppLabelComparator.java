/*
 * Sorts ResolveInfo entries for AppLauncherChooseActivity by the first character of each entry's
 * label. Labels are loaded through the PackageManager taken from the activity at construction. The
 * raw Comparator casts both arguments to ResolveInfo, so it only fits lists of that type.
 */
package com.calbevex.easytouch;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Comparator;

final class AppLabelComparator
        implements Comparator {

    final AppLauncherChooseActivity activity;
    PackageManager packageManager;

    AppLabelComparator(AppLauncherChooseActivity applauncherchooseactivity) {
        super();
        activity = applauncherchooseactivity;
        packageManager = applauncherchooseactivity.getPackageManager();
    }

    // compares by the first character of the labels; a missing label counts as '\0'
    private int compareLabels(ResolveInfo resolveinfo, ResolveInfo resolveinfo1) {
        char c = '\0';
        char c1 = '\0';
        char c2;
        try {
            // Any exception here leaves the character at '\0', so that entry sorts before or level
            // with every labelled one. An empty label, where charAt(0) throws, is one such case.
            c2 = resolveinfo.loadLabel(packageManager).charAt(0);
        } catch(Exception exception) {
            c2 = c;
        }
        try {
            c = resolveinfo1.loadLabel(packageManager).charAt(0);
        } catch(Exception exception1) {
            c = c1;
        }
        // The result is the plain char difference, so case matters. For example, 'B' against 'a'
        // gives 66 - 97 = -31, which puts uppercase before lowercase.
        return c2 - c;
    }

    public final int compare(Object obj, Object obj1) {
        return compareLabels((ResolveInfo)obj, (ResolveInfo)obj1);
    }
}
