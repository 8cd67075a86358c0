/*
 * Builds the basic ongoing notification lazily and caches it, so repeated buildNotification calls
 * return the same object until destory clears it. A tap reopens the main activity in a new task,
 * clearing activities above it, through an immutable PendingIntent with request code 0.
 */
package com.calbevex.assistivetouch.pink.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.ui350.ClientMainActivity;

/**
 * The plain foreground notification (mode 2): the app's name and a line of text; a tap opens the
 * app's main screen. Built once and reused.
 */
public class BasicNotification {
    private final Context context;
    private Notification notification;

    public BasicNotification(Context context) {
        this.context = context;
    }

    public final Notification buildNotification() {
        if (notification == null) {
            Intent intent = new Intent(context, ClientMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // With request code 0 and FLAG_UPDATE_CURRENT, a matching PendingIntent that already
            // exists is updated rather than duplicated.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            // Lowest priority, so it sorts below the user's other notifications.
            builder.setPriority(Notification.PRIORITY_MIN);
            builder.setSmallIcon(R.drawable.ic_notification);
            builder.setContentTitle(context.getString(R.string.app_name));
            builder.setContentText(context.getString(R.string.notification_basic_text));
            builder.setContentIntent(pendingIntent);
            // Ongoing, so the user cannot swipe it away while the service runs in the foreground.
            builder.setOngoing(true);
            notification = builder.build();
        }
        return notification;
    }

    /** Called by ForegroundNotifier when the notification mode changes: the next build starts anew. */
    public final void destory() {
        // Only drops the cache; a notification that is already posted stays until it is replaced
        // or cancelled elsewhere.
        notification = null;
    }
}
