/*
 * Stores whether screenshots play a sound from a two-entry spinner. Position 0 writes true and
 * position 1 writes false under screenshotvoicestatus.
 */
package com.calbevex.easytouch;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.simpletools.common.c.SettingsStore;

final class ScreenshotVoiceListener implements OnItemSelectedListener {

    final ScreentshotSettingActivity activity;

    ScreenshotVoiceListener(ScreentshotSettingActivity screentshotsettingactivity) {
        super();
        activity = screentshotsettingactivity;
    }

    public final void onItemSelected(AdapterView adapterview, View view, int position, long id) {
        // Any other position writes nothing and keeps the earlier value. The first selection a
        // Spinner reports after layout also writes.
        switch (position) {
            default:
                break;

            case 0:
                DeviceSettings.getInstance();
                SettingsStore.putBoolean("screenshotvoicestatus", true);
                break;

            case 1:
                DeviceSettings.getInstance();
                SettingsStore.putBoolean("screenshotvoicestatus", false);
                break;
        }
    }

    public final void onNothingSelected(AdapterView adapterview) {
    }
}
