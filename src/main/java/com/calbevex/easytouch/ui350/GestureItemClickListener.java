/*
 * Handles a pick in the gesture action list: the chosen TouchAction is saved as the action for its
 * click type, and GestureSelectActivity350 is closed. When the pick differs from the current
 * action for activity.type, the action id is first mapped to a label, which is logged under a key
 * chosen by the click type. A change_gestures event is logged on every pick.
 */
package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.analytics.action.ActionLogger;
import com.analytics.agent.EventTracker;
import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.bean.TouchAction;
import com.calbevex.simpletools.common.c.SettingsStore;

final class GestureItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final GestureSelectActivity350 activity;

    GestureItemClickListener(GestureSelectActivity350 a)
    {
        activity = a;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The adapter must hold TouchAction objects; anything else fails this cast.
        TouchAction touchaction = (TouchAction)adapterview.getItemAtPosition(i);
        DeviceSettings devicesettings = DeviceSettings.getInstance();
        Context context = activity.getApplicationContext();
        // Compares against the action currently built for this click type, so picking the action
        // already set skips the value event.
        if (DeviceSettings.buildClickAction(activity.type).actionId != touchaction.actionId)
        {
            String s = null;
            // Ids 0 to 14 each map to one label. Any other id leaves s null, and that null is
            // still passed to trackEventValue below.
            switch (touchaction.actionId)
            {
            case 0: // '\0'
                s = "opennull";
                break;

            case 1: // '\001'
                s = "opentouch";
                break;

            case 6: // '\006'
                s = "applist";
                break;

            case 7: // '\007'
                s = "homekey";
                break;

            case 8: // '\b'
                s = "backkey";
                break;

            case 2: // '\002'
                s = "hideToNotification";
                break;

            case 3: // '\003'
                s = "recentTask";
                break;

            case 9: // '\t'
                s = "menukey";
                break;

            case 10: // '\n'
                s = "switchapp";
                break;

            case 11: // '\013'
                s = "flashlight";
                break;

            case 12: // '\f'
                s = "camera";
                break;

            case 4: // '\004'
                s = "systemRecentTask";
                break;

            case 13: // '\r'
                s = "acceleratekey";
                break;

            case 5: // '\005'
                s = "lockScreen";
                break;

            case 14: // '\016'
                s = "screenshot";
                break;
            }
            // Types 1, 2 and 3 select the one, double and long click keys, and any other type logs
            // no value event. For example, picking action 7 on a type 2 screen logs "homekey"
            // under "double_click_value".
            switch (activity.type)
            {
            case 1: // '\001'
                ActionLogger.trackEventValue(activity.getApplicationContext(), "one_click_value", s);
                break;

            case 2: // '\002'
                ActionLogger.trackEventValue(activity.getApplicationContext(), "double_click_value", s);
                break;

            case 3: // '\003'
                ActionLogger.trackEventValue(activity.getApplicationContext(), "long_click_value", s);
                break;
            }
        }
        EventTracker.onEvent(activity.getApplicationContext(), "change_gestures");
        ActionLogger.trackEvent(activity.getApplicationContext(), "change_gestures");
        DeviceSettings devicesettings1 = DeviceSettings.getInstance();
        Context context1 = activity.getApplicationContext();
        // The key comes from the item's own clickType, not from activity.type. For example,
        // clickType 3 with actionId 14 stores 14 under "click_action_3".
        SettingsStore.putInt((new StringBuilder("click_action_")).append(touchaction.clickType).toString(), touchaction.actionId);
        activity.finish();
    }
}
