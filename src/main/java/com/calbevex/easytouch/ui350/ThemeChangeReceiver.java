/*
 * Broadcast receiver for MyThemeActivity that reloads its themes when the StorageUtils
 * configuration-changed action arrives; any other action, or a null one, does nothing.
 */
package com.calbevex.easytouch.ui350;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calbevex.assistivetouch.pink.util.StorageUtils;

final class ThemeChangeReceiver extends BroadcastReceiver {
    final MyThemeActivity activity;

    ThemeChangeReceiver(MyThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (StorageUtils.ACTION_CONFIG_CHANGED.equals(action)) {
            activity.loadThemes();
        }
    }
}
