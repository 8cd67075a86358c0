/*
 * getInstance hands out one lazily created manager. When the floating button is enabled, start
 * sets a repeating alarm that sends TutorialService the check_floatwindow action, and then marks
 * the manager active.
 */
package com.calbevex.easytouch.watchdog;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.easytouch.TutorialService;

/**
 * Keeps the floating button alive: every few minutes an alarm has TutorialService check the
 * floating window, which starts EasyTouchService again if the button is enabled but not running.
 */
public final class WatchdogManager {
    /**
     * 5 × 60 × 1000 = 300,000 ms, used both as the first delay and as the repeat period.
     */
    private static final long INTERVAL = 5 * 60 * 1000L;
    private static WatchdogManager instance;
    private boolean active;

    /**
     * synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized WatchdogManager getInstance() {
        if (instance == null) {
            instance = new WatchdogManager();
        }
        return instance;
    }

    /** The watchdog only guards an enabled floating button. */
    public boolean isEnabled() {
        return DeviceSettings.isAssistiveTouchEnabled();
    }

    /** Whether the alarm is set. */
    public boolean isActive() {
        return active;
    }

    public void start(Context context, Handler handler) {
        if (!isEnabled()) {
            return;
        }
        Intent intent = new Intent(context, TutorialService.class);
        intent.putExtra("action", "check_floatwindow");
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call.
        // Because of that, a second start replaces the alarm rather than adding a second one.
        PendingIntent operation = PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME counts from boot, including sleep, but does not wake the device. The
        // first check comes one interval after start.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + INTERVAL,
                INTERVAL, operation);
        active = true;
    }
}
