/*
 * Refreshes the notification app grid of AddAppNotificationActivity when the enabled app list
 * changes.
 */
package com.calbevex.easytouch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calbevex.assistivetouch.pink.messagenotification.filter.AppFilter;

/**
 * ACTION_SHOW_APP, sent when the app picker saved a new choice: the grid shows the captured apps
 * again.
 */
final class SelectionReceiver extends BroadcastReceiver {
    final AddAppNotificationActivity activity;

    SelectionReceiver(AddAppNotificationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The list is read again from AppFilter. The same list is stored on the activity and given
        // to the adapter, so both stay in step.
        activity.packageNames = AppFilter.getEnabledPackages(activity);
        activity.adapter.setPackageNames(activity.packageNames);
        // Needed after replacing the data; without it the grid keeps drawing the old apps.
        activity.adapter.notifyDataSetChanged();
    }
}
