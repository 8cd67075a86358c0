/*
 * Handles the smart show checkbox together with the settings row it controls. A click flips the
 * box, enables or disables the dependent row and checkbox, recolours the title and swaps the
 * description. It then saves "hide_when_screen_off", calls LauncherUtils.applyScreenOffSetting and
 * logs change_general.
 */
package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.action.ActionLogger;
import com.analytics.agent.EventTracker;
import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.util.LauncherUtils;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.c.SettingsStore;

final class SmartShowToggleListener
    implements android.view.View.OnClickListener
{
    final GeneralSettingActivity activity;
    final CheckBox checkBox;
    /**
     * The dependent row, its checkbox and its title are disabled or greyed while this box is
     * checked.
     */
    final RelativeLayout layout;
    final CheckBox dependentCheckBox;
    final TextView titleView;
    /**
     * Shows smart_show_desc while this box is checked and smart_hide_desc while it is not.
     */
    final TextView descView;

    SmartShowToggleListener(GeneralSettingActivity a, CheckBox c, RelativeLayout l, CheckBox c2, TextView t, TextView t1)
    {
        activity = a;
        checkBox = c;
        layout = l;
        dependentCheckBox = c2;
        titleView = t;
        descView = t1;
    }

    public final void onClick(View view)
    {
        boolean flag = checkBox.isChecked();
        checkBox.setChecked(!flag);
        String s;
        // The box was unchecked and is now checked, so the dependent row and checkbox are disabled
        // and the title takes the text_title colour.
        if (!flag) {
            layout.setEnabled(false);
            dependentCheckBox.setEnabled(false);
            titleView.setTextColor(activity.getResources().getColor(R.color.text_title));
            s = activity.getResources().getString(R.string.smart_show_desc);
            descView.setText(s);
        } else {
            layout.setEnabled(true);
            dependentCheckBox.setEnabled(true);
            titleView.setTextColor(activity.getResources().getColor(R.color.text_main));
            descView.setText(activity.getResources().getString(R.string.smart_hide_desc));
        }
        DeviceSettings devicesettings1 = DeviceSettings.getInstance();
        Context context0 = activity.getApplicationContext();
        // flag still holds the pre-click state, so the stored value is the inverse of the new
        // checked state: checking the box stores false.
        SettingsStore.putBoolean("hide_when_screen_off", flag);
        // applyScreenOffSetting is called only after the value has been stored.
        LauncherUtils.applyScreenOffSetting(activity.getApplicationContext());
        EventTracker.onEvent(activity.getApplicationContext(), "change_general");
        ActionLogger.trackEvent(activity.getApplicationContext(), "change_general");
    }
}
