/*
 * Applies the command broadcasts the listener service registered for. It clears all or single
 * notifications from the status bar, updates AppFilter.enabledPackages and rereads the master
 * switch. Each action maps to one branch, and any other action is ignored.
 */
package com.calbevex.assistivetouch.pink.messagenotification.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.calbevex.assistivetouch.pink.messagenotification.filter.AppFilter;
import com.calbevex.assistivetouch.pink.messagenotification.settings.NotificationSettings;

import java.util.ArrayList;

final class NotifyCommandReceiver extends BroadcastReceiver {
    final NotifyAccessibilityForJBMR2 service;

    NotifyCommandReceiver(NotifyAccessibilityForJBMR2 service) {
        super();
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.calbevex.assistivetouch.pink.command_removeall_notification".equals(action)) {
            this.service.cancelAllNotifications();
        } else if ("com.calbevex.assistivetouch.pink.command_remove_notification".equals(action)) {
            // Below API 21, cancels by package, tag and id, with a missing id defaulting to 0;
            // from API 21 it cancels by the key captured earlier.
            if (Build.VERSION.SDK_INT < 21) {
                this.service.cancelNotification(intent.getStringExtra("pkgName"),
                        intent.getStringExtra("tag"),
                        intent.getIntExtra("id", 0));
            } else {
                this.service.cancelNotification(intent.getStringExtra("key"));
            }

        } else if ("com.calbevex.assistivetouch.pink.NOTIFY_APP_CHANGED".equals(action)) {
            // The add path appends the package without checking installation or duplicates. Any
            // other app change rebuilds the list through the service.
            if (intent.getBooleanExtra("ACTION_PACKAGE_ADDED", false)) {
                if (AppFilter.enabledPackages == null) {
                    AppFilter.enabledPackages = new ArrayList<>();
                }
                AppFilter.enabledPackages.add(intent.getStringExtra("pkgName"));
            } else {
                this.service.refreshEnabledPackages();
            }

        } else if ("com.calbevex.assistivetouch.pink.ACTION_NOTIFICATION_SWITCH_CHANGED".equals(action)) {
            // Rereads the stored setting rather than the isOpen extra.
            AppFilter.notifyEnabled = NotificationSettings.isEnabled(this.service.getApplicationContext());
        }

    }
}
