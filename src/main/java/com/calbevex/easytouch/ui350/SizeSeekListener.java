/*
 * Saves the size seek bar value when the thumb is released and announces it to EasyTouchService.
 * The progress goes to SettingsStore under "size" and then out in an ACTION_SETTING_SIZE_CHANGED
 * broadcast as the "size" extra. A change_gestures event is logged last.
 */
package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.content.Intent;
import android.widget.SeekBar;

import com.analytics.action.ActionLogger;
import com.analytics.agent.EventTracker;
import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.simpletools.common.c.SettingsStore;

final class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final DisplaySettingActivity activity;

    SizeSeekListener(DisplaySettingActivity a) {
        activity = a;
    }

    /**
     * Positions passed while dragging are ignored; only the released position is saved and sent.
     */
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        return;
    }

    public final void onStartTrackingTouch(SeekBar seekbar) {
        return;
    }

    public final void onStopTrackingTouch(SeekBar seekbar) {
        Intent intent = new Intent(EasyTouchService.ACTION_SETTING_SIZE_CHANGED);
        DeviceSettings devicesettings1 = DeviceSettings.getInstance();
        Context context0 = activity.getApplicationContext();
        SettingsStore.putInt("size", seekbar.getProgress());
        // The extra repeats the stored number unscaled: releasing at 40 stores size 40 and
        // broadcasts size=40.
        intent.putExtra("size", seekbar.getProgress());
        activity.getApplicationContext().sendBroadcast(intent);
        EventTracker.onEvent(activity.getApplicationContext(), "change_gestures");
        ActionLogger.trackEvent(activity.getApplicationContext(), "change_gestures");
    }
}
