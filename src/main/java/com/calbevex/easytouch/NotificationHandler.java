/*
 * Bound to the looper of the thread that created it, so the activity's list and adapter are
 * changed on that thread. For 1001 it first updates storage: the saved package list, then
 * AppFilter's change broadcast. Only then does it update the activity's own list and adapter.
 */
package com.calbevex.easytouch;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calbevex.assistivetouch.pink.messagenotification.settings.NotificationSettings;
import com.calbevex.assistivetouch.pink.messagenotification.filter.AppFilter;

import java.util.ArrayList;

/**
 * The app grid's handler: message 1001 (obj the package name) drops that app from the apps whose
 * notifications are captured.
 */
final class NotificationHandler extends Handler {
    final AddAppNotificationActivity activity;

    NotificationHandler(AddAppNotificationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what != 1001) {
            return;
        }
        String packageName = (String) msg.obj;
        Context context = activity.getApplicationContext();
        ArrayList<String> selected = NotificationSettings.getSelectedPackages(context);
        // Removes by value: a package not in the list leaves it unchanged, and of duplicates only
        // the first goes.
        selected.remove(packageName);
        NotificationSettings.saveSelectedPackages(context, selected);
        // Sent after saving, so receivers that reread the settings see the shortened list.
        AppFilter.sendAppChanged(context);
        activity.packageNames.remove(packageName);
        activity.adapter.setPackageNames(activity.packageNames);
        activity.adapter.notifyDataSetChanged();
    }
}
