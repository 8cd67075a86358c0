/*
 * Applies theme events for MyThemeActivity on this handler's thread. Codes 10005 and 10002 mark a
 * theme as chosen: they store arg1 as currentIndex, update the adapter selection and pass the
 * theme name on. Codes 10007 and 10008, posted by ThemeUpdateThread, start
 * ThemeLoader.runThemeSwitch with the activity's themeHandler and progress dialog. The two switch
 * codes differ only in the last argument.
 */
package com.calbevex.easytouch.ui350;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.analytics.action.ActionLogger.EventLogger;
import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.easytouch.EasyTouchService;
import com.analytics.agent.EventTracker;

import java.util.HashMap;

final class ThemeMessageHandler extends Handler {
    final MyThemeActivity activity;

    ThemeMessageHandler(MyThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent;
        String themeName;
        switch (msg.what) {
            // obj is the theme name; this case sends changetype 0 and is the only one that can
            // report the praise prompt.
            case 10005: {
                activity.currentIndex = msg.arg1;
                themeName = (String) msg.obj;
                activity.themeAdapter.updateSelection(activity.currentIndex);
                boolean guideShown = DeviceSettings.isGuideShown(activity.getApplicationContext());
                // Once the guide has been shown, the choice is broadcast with EasyTouchService's
                // theme-changed action; before that, ThemeLoader only saves the theme name.
                if (guideShown) {
                    intent = new Intent();
                    intent.setAction(EasyTouchService.ACTION_THEME_CHANGED);
                    intent.putExtra("theme", themeName);
                    intent.putExtra("changetype", 0);
                    activity.sendBroadcast(intent);
                } else {
                    ThemeLoader.getInstance().saveThemePackageName(themeName);
                }
                // When promptThemeUsed returns true, the pop_praisebox event is reported to both
                // EventTracker and EventLogger with type theme.
                if (activity.themeDataSource.promptThemeUsed(themeName)) {
                    HashMap<String, String> attributes = new HashMap<>();
                    attributes.put("type", "theme");
                    EventTracker.trackEvent(activity.getApplicationContext(), "pop_praisebox", attributes);
                    EventLogger.logEvent(activity.getApplicationContext(), "pop_praisebox", "theme");
                }
                break;
            }
            // obj is the [rootPath, themeName] array from ThemeUpdateThread and arg1 the list
            // position; 10007 follows an update that was found and passes 1 as the last argument.
            case 10007:
                int tag = msg.arg1;
                String[] arr = (String[]) msg.obj;
                ThemeLoader.getInstance().runThemeSwitch(tag, activity.themeHandler,
                        activity, arr[0], arr[1], activity.progressDialog, 1);
                break;
            // 10008 is posted when no update applies and passes 0 as the last argument.
            case 10008:
                int tag2 = msg.arg1;
                String[] arr2 = (String[]) msg.obj;
                ThemeLoader.getInstance().runThemeSwitch(tag2, activity.themeHandler,
                        activity, arr2[0], arr2[1], activity.progressDialog, 0);
                break;
            // Same steps as 10005, except that changetype is 1 and the praise prompt is never
            // checked.
            case 10002: {
                activity.currentIndex = msg.arg1;
                themeName = (String) msg.obj;
                activity.themeAdapter.updateSelection(activity.currentIndex);
                boolean guideShown = DeviceSettings.isGuideShown(activity.getApplicationContext());
                if (guideShown) {
                    intent = new Intent();
                    intent.setAction(EasyTouchService.ACTION_THEME_CHANGED);
                    intent.putExtra("theme", themeName);
                    intent.putExtra("changetype", 1);
                    activity.sendBroadcast(intent);
                } else {
                    ThemeLoader.getInstance().saveThemePackageName(themeName);
                }
                break;
            }
            default:
                break;
        }
    }
}
