/*
 * Handles the screenshot-directory spinner. While dirSelectable is false it only shows a tip.
 * Otherwise, positions other than 4 are stored as screenshot_dir_type and the resolved directory
 * is shown in screenshotDirText. Position 4 opens ScreenshotDirEditActivity instead.
 */
package com.calbevex.easytouch;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.simpletools.common.c.SettingsStore;

final class ScreenshotDirListener implements OnItemSelectedListener {

    final ScreentshotSettingActivity activity;

    ScreenshotDirListener(ScreentshotSettingActivity screentshotsettingactivity) {
        super();
        activity = screentshotsettingactivity;
    }

    public final void onItemSelected(AdapterView adapterview, View view, int position, long id) {
        if (!activity.dirSelectable) {
            // When disabled, nothing is written and the stored type keeps its earlier value.
            ScreentshotSettingActivity.showDisabledTip(activity);
        } else if (position != 4) {
            DeviceSettings.getInstance();
            // The type is written before the directory is read back, so a lookup that depends on
            // it sees the new choice.
            SettingsStore.putInt("screenshot_dir_type", position);
            TextView textview = activity.screenshotDirText;
            DeviceSettings.getInstance();
            textview.setText(DeviceSettings.getScreenshotDir(activity.getApplicationContext()));
        } else {
            // the last entry lets the user enter a custom directory
            Intent intent = new Intent(activity.getApplicationContext(), ScreenshotDirEditActivity.class);
            // Position 4 stores no type here.
            activity.startActivity(intent);
        }
    }

    public final void onNothingSelected(AdapterView adapterview) {
    }
}
