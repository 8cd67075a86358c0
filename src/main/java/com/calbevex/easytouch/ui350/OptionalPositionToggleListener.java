/*
 * Toggles the optional-position setting. A click flips the checkbox, saves the new state under
 * "optional_position", broadcasts EasyTouchService.actionRestart and logs change_general.
 */
package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.analytics.action.ActionLogger;
import com.analytics.agent.EventTracker;
import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.simpletools.common.c.SettingsStore;

final class OptionalPositionToggleListener
    implements android.view.View.OnClickListener
{
    final GeneralSettingActivity activity;
    final CheckBox checkBox;

    OptionalPositionToggleListener(GeneralSettingActivity a, CheckBox c)
    {
        activity = a;
        checkBox = c;
    }

    public final void onClick(View view)
    {
        // flag holds the state before the click; the listener flips the box itself.
        boolean flag = checkBox.isChecked();
        checkBox.setChecked(!flag);
        DeviceSettings devicesettings = DeviceSettings.getInstance();
        Context context = activity.getApplicationContext();
        // Inverting flag gives the new checked state: a box that was unchecked stores true.
        if (!flag)
            flag = true;
        else
            flag = false;
        SettingsStore.putBoolean("optional_position", flag);
        // The broadcast carries no extra; the new value exists only in SettingsStore, which is
        // written first.
        Intent intent = new Intent(EasyTouchService.actionRestart);
        activity.getApplicationContext().sendBroadcast(intent);
        EventTracker.onEvent(activity.getApplicationContext(), "change_general");
        ActionLogger.trackEvent(activity.getApplicationContext(), "change_general");
    }
}
