/*
 * Reacts only to the boot-completed broadcast. The reboot flag is recorded before the auto-start
 * check, so the hub's tip learns of the reboot even when the service is not started.
 */
package com.calbevex.assistivetouch.pink.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.easytouch.Application;
import com.calbevex.easytouch.EasyTouchService;

/**
 * After a reboot: records it for the hub's auto-start tip and, with auto start and the floating
 * button on, starts EasyTouchService as the hub does.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            DeviceSettings.setReBootReceived(context, true);
            if (DeviceSettings.shouldAutoOpen(context) && DeviceSettings.isAssistiveTouchEnabled()) {
                // Both the auto-open preference and the floating-button switch must be on.
                // Otherwise nothing is started after boot.
                context.startService(new Intent(context, EasyTouchService.class));
                Application.init(context);
            }
        }
    }
}
