/*
 * Click listener that flips its checkbox and passes the new checked state to
 * DeviceSettings.setAutoOpenEnabled. Unlike the other toggles here, it logs no analytics event.
 */
package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;

final class PannelToggleListener
    implements android.view.View.OnClickListener
{
    final GeneralSettingActivity activity;
    final CheckBox checkBox;

    PannelToggleListener(GeneralSettingActivity a, CheckBox c)
    {
        activity = a;
        checkBox = c;
    }

    public final void onClick(View view)
    {
        boolean flag = checkBox.isChecked();
        checkBox.setChecked(!flag);
        DeviceSettings devicesettings = DeviceSettings.getInstance();
        Context context = activity.getApplicationContext();
        // Inverting the pre-click flag means a box that was unchecked enables auto-open, and a box
        // that was checked disables it.
        if (!flag)
            flag = true;
        else
            flag = false;
        DeviceSettings.setAutoOpenEnabled(context, flag);
    }
}
