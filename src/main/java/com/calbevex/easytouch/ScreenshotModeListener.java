/*
 * Stores the screenshot-mode spinner position under screenshot_mode in SettingsStore.
 */
package com.calbevex.easytouch;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.simpletools.common.c.SettingsStore;

final class ScreenshotModeListener implements OnItemSelectedListener {

    final ScreentshotSettingActivity activity;

    ScreenshotModeListener(ScreentshotSettingActivity screentshotsettingactivity) {
        super();
        activity = screentshotsettingactivity;
    }

    public final void onItemSelected(AdapterView adapterview, View view, int i1, long l1) {
        // Positions map straight to stored values, so position 2 stores 2. Positions outside 0 to
        // 2 fall to default and write nothing, which keeps the earlier mode. The spinner's first
        // reported selection after layout also causes a write.
        switch (i1) {
            default:
                break;

            case 0:
                com.calbevex.assistivetouch.pink.action.DeviceSettings.getInstance();
                SettingsStore.putInt("screenshot_mode", 0);
                break;

            case 1:
                com.calbevex.assistivetouch.pink.action.DeviceSettings.getInstance();
                SettingsStore.putInt("screenshot_mode", 1);
                break;

            case 2:
                com.calbevex.assistivetouch.pink.action.DeviceSettings.getInstance();
                SettingsStore.putInt("screenshot_mode", 2);
                break;
        }
    }

    public final void onNothingSelected(AdapterView adapterview) {
    }
}
