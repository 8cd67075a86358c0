/*
 * Converts the screenshot-delay spinner position into milliseconds and stores it under
 * screenshot_delay in SettingsStore.
 */
package com.calbevex.easytouch;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.simpletools.common.c.SettingsStore;

final class ScreenshotDelayListener implements OnItemSelectedListener {

    final ScreentshotSettingActivity activity;

    ScreenshotDelayListener(ScreentshotSettingActivity screentshotsettingactivity) {
        super();
        activity = screentshotsettingactivity;
    }

    public final void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        // Positions 1 to 4 give 3000, 5000, 10000 and 20000 ms. Position 0, or any other value,
        // gives 100 plus the animation duration, for example 100 + 300 = 400 for a 300 ms
        // animation.
        int j = 100;
        switch (i) {
            case 1:
                j = 3000;
                break;

            case 2:
                j = 5000;
                break;

            case 3:
                j = 10000;
                break;

            case 4:
                j = 20000;
                break;

            default:
                DeviceSettings.getInstance();
                int k = DeviceSettings.getAnimDuration();
                j += k;
                break;
        }
        // A value is written on every selection, including the first one a Spinner reports after
        // layout.
        DeviceSettings.getInstance();
        SettingsStore.putInt("screenshot_delay", j);
    }

    public final void onNothingSelected(AdapterView adapterview) {
    }
}
