/*
 * Converts one posted status-bar notification into an EasyTouchMessage and broadcasts it inside
 * the app. The listener posts it to its Handler, so the AppFilter state is read when the task
 * runs, not when the notification arrived. Checks run in order: non-empty package, master switch,
 * membership in enabledPackages, clearable flags. Only after all pass is a message built. Packages
 * in the allowed list also get title and text from the notification extras and an icon taken from
 * the inflated content view.
 */
package com.calbevex.assistivetouch.pink.messagenotification.service;

import android.app.Notification;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import com.calbevex.assistivetouch.pink.bean.EasyTouchMessage;
import com.calbevex.assistivetouch.pink.messagenotification.filter.AppFilter;

import java.lang.reflect.Field;

final class CaptureNotificationTask implements Runnable {
    /**
     * Supplies the application context used for inflating the content view and for sending the
     * broadcast.
     */
    final NotifyAccessibilityForJBMR2 service;
    /**
     * May be null; run then does nothing.
     */
    final StatusBarNotification notification;

    CaptureNotificationTask(NotifyAccessibilityForJBMR2 service,
                            StatusBarNotification notification) {
        this.service = service;
        this.notification = notification;
    }

    @Override
    public final void run() {
        if (this.notification != null &&
                !TextUtils.isEmpty(this.notification.getPackageName())) {
            if (AppFilter.notifyEnabled) {
                // Packages not enabled, or a null enabled list, end the task before any message is
                // built.
                if (AppFilter.enabledPackages == null ||
                        !AppFilter.enabledPackages.contains(this.notification.getPackageName())) {
                    return;
                }

                Notification posted = this.notification.getNotification();
                // Ongoing and no-clear notifications are never captured, so persistent entries
                // stay out of the list.
                if (posted != null && AppFilter.isClearable(posted.flags)) {
                    EasyTouchMessage message = new EasyTouchMessage();
                    // Ticker text is the fallback body; non-empty extras text for allowed packages
                    // overwrites it below.
                    if (posted.tickerText != null) {
                        message.text = posted.tickerText.toString();
                    }

                    message.packageName = this.notification.getPackageName();
                    message.time = posted.when;
                    message.pendingIntent = posted.contentIntent;
                    message.id = this.notification.getId();
                    message.tag = this.notification.getTag();
                    // getKey exists from API 20. NotifyCommandReceiver uses the key to cancel from
                    // API 21 and falls back to package, tag and id below that.
                    if (Build.VERSION.SDK_INT >= 20) {
                        message.key = this.notification.getKey();
                    }

                    try {
                        if (!TextUtils.isEmpty(this.notification.getPackageName()) &&
                                AppFilter.isAllowedPackage(this.notification.getPackageName())) {
                            try {
                                // Reads the public extras field by reflection. Any failure is
                                // printed and skipped, and the message keeps its ticker text and
                                // has no title.
                                Field extrasField = Notification.class.getField("extras");
                                extrasField.setAccessible(true);
                                Bundle extras = (Bundle) extrasField.get(posted);
                                if (extras != null) {
                                    String title = extras.getString("android.title");
                                    CharSequence text = extras.getCharSequence("android.text");
                                    if (!TextUtils.isEmpty(title)) {
                                        message.title = title;
                                    }

                                    if (!TextUtils.isEmpty(text)) {
                                        message.text = text.toString();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // If contentView is null, apply below throws a NullPointerException.
                            // The catch turns that into a null group, so no icon is set.
                            RemoteViews contentView = posted.contentView;

                            ViewGroup group;
                            try {
                                // Inflates the RemoteViews with the application context into real
                                // views. A result that is not a ViewGroup throws
                                // ClassCastException and is handled the same way.
                                group = (ViewGroup) contentView.apply(this.service
                                                .getApplicationContext(),
                                        new RelativeLayout(this.service
                                                .getApplicationContext()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                group = null;
                            }

                            if (group != null) {
                                // Only direct children are scanned and each match overwrites the
                                // icon. With two bitmap ImageViews the second one's bitmap wins.
                                for (int i = 0; i < group.getChildCount(); ++i) {
                                    View child = group.getChildAt(i);
                                    if (child instanceof ImageView &&
                                            ((ImageView) child).getDrawable() != null) {
                                        Drawable drawable = ((ImageView) child).getDrawable();
                                        if (drawable instanceof BitmapDrawable) {
                                            message.icon = ((BitmapDrawable) drawable)
                                                    .getBitmap();
                                        }
                                    }
                                }
                            }
                        }

                        // Limited to this app's own package; EasyTouchNotificationActivity's
                        // receiver listens for this action while it is shown. Any exception here
                        // is printed and the notification is lost.
                        Intent captureIntent = new Intent("com.calbevex.assistivetouch.pink.action_capture_notification");
                        captureIntent.putExtra("easytouchMessage", message);
                        captureIntent.setPackage(this.service.getApplicationContext().getPackageName());
                        this.service.getApplicationContext()
                                .sendBroadcast(captureIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }
}
