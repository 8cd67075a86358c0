/*
 * A lazily made singleton that forwards createNotification to ForegroundNotifier's instance for
 * its stored context, so it builds nothing itself.
 */
package com.calbevex.assistivetouch.pink.notification;

import android.app.Notification;
import android.content.Context;

import com.calbevex.assistivetouch.pink.foreground.ForegroundNotifier;

/**
 * The service's source of its foreground notification: the one the user chose (none, basic or
 * the custom bar of toggles), as ForegroundNotifier builds it.
 */
public final class NotificationFactory {
    private static NotificationFactory instance;
    /**
     * The context from the first getInstance call is kept; the contexts passed in later calls are
     * ignored.
     */
    private final Context context;

    private NotificationFactory(Context context) {
        this.context = context;
    }

    public static NotificationFactory getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationFactory(context);
        }
        return instance;
    }

    public Notification createNotification() {
        return ForegroundNotifier.getInstance(context).getNotification();
    }
}
