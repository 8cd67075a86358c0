/*
 * Runs one short job per start request, chosen by the action extra, and stops itself afterwards.
 */
package com.calbevex.easytouch;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.action.FavouriteSettings;

/**
 * Background jobs started by extra "action":
 * "create_and_init_database_data" (from EasyTouchService on a first start) writes the default
 * panel data, marks it initialised and starts the floating button again;
 * "check_floatwindow" (from the floating-window tips) starts the floating button if it is enabled
 * but not running.
 */
public class TutorialService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra matches neither branch, and the service just stops.
        String action = intent == null ? null : intent.getStringExtra("action");
        if ("create_and_init_database_data".equals(action)) {
            FavouriteSettings.getInstance();
            FavouriteSettings.initDefaults();
            // Marked only after the defaults are written. The floating service then starts and
            // finds the data in place.
            DeviceSettings.markDataInitialized(getApplicationContext());
            startService(new Intent(getApplicationContext(), EasyTouchService.class));
        } else if ("check_floatwindow".equals(action)) {
            // The running check avoids sending another start request to a service that is already
            // up.
            if (DeviceSettings.isAssistiveTouchEnabled()
                    && !EasyTouchService.isServiceRunning(getApplicationContext(), EasyTouchService.class.getName())) {
                startService(new Intent(getApplicationContext(), EasyTouchService.class));
            }
        }
        // stopSelf with startId stops the service only if no later start request has arrived, so
        // overlapping requests each get to run.
        stopSelf(startId);
        // With NOT_STICKY, the system does not restart the service after its process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
