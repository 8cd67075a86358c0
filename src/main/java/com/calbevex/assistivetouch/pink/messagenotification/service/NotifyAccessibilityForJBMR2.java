/*
 * Listens to system notifications for this app: each posted one is handed to a
 * CaptureNotificationTask through the service's handler, and each removed one that passes the
 * shared AppFilter checks becomes an EasyTouchMessage broadcast back to this app's own package.
 * onCreate registers a command receiver for the remove, app-change and switch-change actions, then
 * loads the allowed packages, enabled packages and enabled flag into AppFilter's static fields,
 * which the removal path reads. onDestroy unregisters that receiver, so it relies on onCreate
 * having registered it.
 */
package com.calbevex.assistivetouch.pink.messagenotification.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.calbevex.assistivetouch.pink.bean.EasyTouchMessage;
import com.calbevex.assistivetouch.pink.messagenotification.filter.AppFilter;
import com.calbevex.assistivetouch.pink.messagenotification.settings.NotificationSettings;

/**
 * Service for notification. This is only for Android 4.3+.<br/>
 * 专用于android4.3(APIlevel 18)以上版本读取通知
 *
 */
@SuppressLint("NewApi")
public class NotifyAccessibilityForJBMR2 extends NotificationListenerService {

    private String logTag = getClass().getSimpleName();
    private Handler handler = new Handler();
    private BroadcastReceiver commandReceiver = new NotifyCommandReceiver(this);

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter("com.calbevex.assistivetouch.pink.command_removeall_notification");
        filter.addAction("com.calbevex.assistivetouch.pink.command_remove_notification");
        filter.addAction("com.calbevex.assistivetouch.pink.NOTIFY_APP_CHANGED");
        filter.addAction("com.calbevex.assistivetouch.pink.ACTION_NOTIFICATION_SWITCH_CHANGED");
        // From API 33 the RECEIVER_NOT_EXPORTED flag keeps broadcasts from other apps away from
        // the command receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(commandReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Only senders holding the app's own signature permission reach the commands.
            registerReceiver(commandReceiver, filter, getPackageName() + ".permission.INTERNAL_BROADCAST", null);
        }
        AppFilter.sendServiceStart(getApplicationContext());
        // These writes replace static state in AppFilter that other code shares.
        AppFilter.allowedPackages = NotificationSettings.getAllowedPackages();
        refreshEnabledPackages();
        AppFilter.notifyEnabled = NotificationSettings.isEnabled(getApplicationContext());
    }

    /**
     * Replaces the static enabled set that onNotificationRemoved checks; until this runs, that set
     * may be null.
     */
    public final void refreshEnabledPackages() {
        AppFilter.enabledPackages = AppFilter.getEnabledPackages(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(commandReceiver);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification statusBarNotification) {
        // Posting defers capture off the listener callback, so each task runs in order on the
        // handler's looper.
        handler.post(new CaptureNotificationTask(this, statusBarNotification));
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification statusBarNotification) {
        if (statusBarNotification == null) {
            return;
        }
        Notification notification = statusBarNotification.getNotification();
        // Skips notifications that are not clearable or whose package is not in the enabled set,
        // and also skips when that set has not been loaded yet.
        if (notification == null || TextUtils.isEmpty(statusBarNotification.getPackageName())
                || !AppFilter.isClearable(notification.flags)
                || AppFilter.enabledPackages == null
                || !AppFilter.enabledPackages.contains(statusBarNotification.getPackageName())) {
            return;
        }
        EasyTouchMessage message = new EasyTouchMessage();
        // With no ticker text, message.text keeps its default.
        if (notification.tickerText != null) {
            message.text = notification.tickerText
                    .toString();
        }
        message.packageName = statusBarNotification.getPackageName();
        message.id = statusBarNotification.getId();
        message.tag = statusBarNotification.getTag();
        // getKey exists only from API 20; on older versions only the package, id and tag identify
        // the notification.
        if (Build.VERSION.SDK_INT >= 20) {
            message.key = statusBarNotification.getKey();
        }
        try {
            Intent cancelIntent = new Intent("com.calbevex.assistivetouch.pink.action_cancel_notification");
            // Setting the package limits delivery to this app's own receivers.
            cancelIntent.setPackage(getPackageName());
            cancelIntent.putExtra("easytouchMessage", message);
            getApplicationContext().sendBroadcast(cancelIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
