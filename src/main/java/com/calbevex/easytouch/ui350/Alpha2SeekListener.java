/*
 * Saves the value of a second transparency seek bar once the user releases the thumb. The progress
 * is written under "alpha2" in SettingsStore, and a change_gestures event goes to both
 * EventTracker and ActionLogger. Unlike AlphaSeekListener, this listener sends no broadcast.
 */
package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.widget.SeekBar;

import com.analytics.action.ActionLogger;
import com.analytics.agent.EventTracker;
import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.simpletools.common.c.SettingsStore;

final class Alpha2SeekListener implements SeekBar.OnSeekBarChangeListener {
    final DisplaySettingActivity activity;

    Alpha2SeekListener(DisplaySettingActivity a) {
        activity = a;
    }

    /**
     * Positions passed while dragging are ignored, so the setting is written once per drag rather
     * than on every step.
     */
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        return;
    }

    public final void onStartTrackingTouch(SeekBar seekbar) {
        return;
    }

    public final void onStopTrackingTouch(SeekBar seekbar) {
        int j = seekbar.getProgress();
        DeviceSettings devicesettings1 = DeviceSettings.getInstance();
        Context context0 = activity.getApplicationContext();
        SettingsStore.putInt("alpha2", j);
        EventTracker.onEvent(activity.getApplicationContext(), "change_gestures");
        ActionLogger.trackEvent(activity.getApplicationContext(), "change_gestures");
    }
}
