/*
 * Turns the assistive touch service on or off. A click flips the checkbox, saves the new state
 * under "assistant_touch_enable", starts or stops EasyTouchService and notifies Application. It
 * then logs show_pannel or hide_pannel, plus change_general every time. When the service is
 * disabled, XGPushService is stopped and started again around the EasyTouchService stop.
 */
package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.easytouch.Application;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.simpletools.common.c.SettingsStore;
import com.tencent.android.tpush.service.XGPushService;
import com.analytics.agent.EventTracker;
import com.analytics.action.ActionLogger;

final class ServiceToggleListener
    implements android.view.View.OnClickListener
{
    final GeneralSettingActivity activity;
    final CheckBox checkBox;

    ServiceToggleListener(GeneralSettingActivity a, CheckBox c)
    {
        activity = a;
        checkBox = c;
    }

    public final void onClick(View view)
    {
        // flag is the state before the click, so !flag is both the new checked state and the value
        // stored.
        boolean flag = checkBox.isChecked();
        checkBox.setChecked(!flag);
        DeviceSettings devicesettings = DeviceSettings.getInstance();
        Context context = activity.getApplicationContext();
        SettingsStore.putBoolean("assistant_touch_enable", !flag);
        Intent intent = new Intent(activity.getApplicationContext(), EasyTouchService.class);
        Intent intent1 = new Intent(activity.getApplicationContext(), XGPushService.class);
        // A box that was unchecked means the user just enabled the service.
        if (!flag)
        {
            activity.getApplicationContext().startService(intent);
            Application.onAssistiveTouchEnabled(activity.getApplicationContext());
            EventTracker.onEvent(activity.getApplicationContext(), "show_pannel");
            ActionLogger.trackEvent(activity.getApplicationContext(), "show_pannel");
        } else
        {
            // Disabling runs in this order: stop XGPushService, notify Application, stop
            // EasyTouchService, then start XGPushService again. After disabling, XGPushService is
            // left running.
            activity.getApplicationContext().stopService(intent1);
            Application.onAssistiveTouchDisabled(activity.getApplicationContext());
            activity.getApplicationContext().stopService(intent);
            activity.getApplicationContext().startService(intent1);
            EventTracker.onEvent(activity.getApplicationContext(), "hide_pannel");
            ActionLogger.trackEvent(activity.getApplicationContext(), "hide_pannel");
        }
        EventTracker.onEvent(activity.getApplicationContext(), "change_general");
        ActionLogger.trackEvent(activity.getApplicationContext(), "change_general");
    }
}
