/*
 * Exercises the notification listener together with the touch service. A package is installed so
 * it can be captured, both services are created, and a status-bar notification is posted to the
 * listener by hand. The first test follows the notification through the service's static message
 * list, the dot on the floating button, and the bubble window a tap opens. It then clicks the
 * bubble, which must start the content intent and empty both the active notifications and the
 * list. The second test toggles the capture switch on the captured apps' screen and checks that a
 * post adds nothing while capture is off and one message once it is back on.
 */
package com.calbevex.assistivetouch.pink.messagenotification.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.ui.FloatImageButton;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.AddAppNotificationActivity;
import com.calbevex.easytouch.EasyTouchService;

import com.calbevex.simpletools.common.c.PrefFileStore;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * A notification that a chosen messaging app posts reaches the floating button (its dot), a tap on
 * the button shows it in the bubble, and a tap on the bubble opens it and cancels it in the status
 * bar. The capture switch of the captured apps' screen stops and restarts the capture.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyAccessibilityForJBMR2Test {
    /**
     * Each test must assign this, because tearDown destroys it.
     */
    private ServiceController<EasyTouchService> touchController;

    @Before
    public void setUp() throws Exception {
        // The settings store and the message list are statics: start from this test's own.
        for (String name : new String[] {"instance", "filePath"}) {
            // Resets the store's static fields instance and filePath by reflection, then empties
            // its static cache map, so nothing read by an earlier test carries over.
            ReflectionHelpers.setStaticField(PrefFileStore.class, name, null);
        }
        ((Map<?, ?>) ReflectionHelpers.getStaticField(PrefFileStore.class, "cache")).clear();
        // Emptied so that the message counts below start from zero.
        EasyTouchService.messages.clear();
    }

    @After
    public void tearDown() {
        touchController.destroy();
    }

    @Test
    public void postedNotificationReachesThePopupAndIsCancelledFromIt() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo chat = new PackageInfo();
        chat.packageName = "com.whatsapp";
        // Installs the package in the package manager before either service is created.
        shadowOf(app.getPackageManager()).installPackage(chat);
        touchController = Robolectric.buildService(EasyTouchService.class).create();
        // Both services exist before the post, and the looper is drained so the floating button is
        // already in the window manager.
        NotifyAccessibilityForJBMR2 listener = Robolectric.buildService(NotifyAccessibilityForJBMR2.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));

        Intent chatIntent = new Intent("com.whatsapp.OPEN_CHAT");
        Notification posted = new Notification.Builder(app, "messages")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("Anna").setContentText("See you at six")
                .setContentIntent(PendingIntent.getActivity(app, 0, chatIntent, PendingIntent.FLAG_IMMUTABLE))
                .build();
        // Built for the installed package with id 7, uid 10123, the notification above and the
        // current user.
        StatusBarNotification status = new StatusBarNotification("com.whatsapp", "com.whatsapp", 7, null,
                10123, 0, 0, posted, Process.myUserHandle(), System.currentTimeMillis());
        // Added to the shadow's active list so that the later cancel has something to remove and
        // can be observed.
        shadowOf(listener).addActiveNotification(status);
        listener.onNotificationPosted(status);
        shadowOf(Looper.getMainLooper()).idle();

        // The post must add exactly one entry to the static message list.
        assertEquals(1, EasyTouchService.messages.size());
        FloatImageButton button = null;
        for (View view : windows.getViews()) {
            if (view instanceof FloatImageButton) {
                button = (FloatImageButton) view;
            }
        }
        assertNotNull(button);
        // Child 1 of the button is the dot, which must be visible once a message is waiting.
        assertEquals(View.VISIBLE, button.getChildAt(1).getVisibility());

        long down = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart and dispatched directly, form a tap; the
        // 500 ms of looper time lets delayed work posted by the tap run, including showing the
        // bubble.
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // The bubble is the last window view that contains lay_dialog_window.
        View bubble = null;
        for (View view : windows.getViews()) {
            if (view.findViewById(R.id.lay_dialog_window) != null) {
                bubble = view;
            }
        }
        assertNotNull(bubble);
        // The bubble shows the notification's title and text.
        assertEquals("Anna", ((TextView) bubble.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("See you at six", ((TextView) bubble.findViewById(R.id.tv_message)).getText().toString());

        bubble.findViewById(R.id.lay_dialog_window).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The click must have started the content intent, the notification must be gone from the
        // active list, and the message list must be empty.
        assertEquals("com.whatsapp.OPEN_CHAT", shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(0, listener.getActiveNotifications().length);
        assertTrue(EasyTouchService.messages.isEmpty());
    }

    @Test
    public void captureSwitchStopsAndRestartsTheCapture() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo telegram = new PackageInfo();
        telegram.packageName = "org.telegram.messenger";
        shadowOf(app.getPackageManager()).installPackage(telegram);
        touchController = Robolectric.buildService(EasyTouchService.class).create();
        NotifyAccessibilityForJBMR2 listener = Robolectric.buildService(NotifyAccessibilityForJBMR2.class).create().get();
        // The switch is taken from the captured apps' screen, which is set up only after both
        // services exist.
        View capture = Robolectric.buildActivity(AddAppNotificationActivity.class).setup().get()
                .findViewById(R.id.rl_notification_switch);
        Notification posted = new Notification.Builder(app, "messages")
                .setSmallIcon(R.drawable.ic_notification).setContentTitle("Ben").setContentText("Hi").build();
        StatusBarNotification status = new StatusBarNotification("org.telegram.messenger", "org.telegram.messenger", 3,
                null, 10124, 0, 0, posted, Process.myUserHandle(), System.currentTimeMillis());

        // First click turns capture off, so the post that follows must add nothing.
        capture.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        listener.onNotificationPosted(status);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(EasyTouchService.messages.isEmpty());

        // Second click turns capture back on, and the same notification is now kept as one
        // message.
        capture.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        listener.onNotificationPosted(status);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, EasyTouchService.messages.size());
    }
}
