/*
 * Adds or removes gps in the secure location_providers_allowed setting through
 * BatteryInfo.runRootCommand. The returned code goes to LocationGpsResultTask on the service
 * handler.
 */
package com.calbevex.easytouch;

import android.view.View;

import com.calbevex.assistivetouch.pink.action.BatteryInfo;

final class LocationGpsTask implements Runnable {
    final EasyTouchService service;
    final boolean enable;
    final View view;

    LocationGpsTask(EasyTouchService service2, boolean enable2, View view2) {
        this.service = service2;
        this.enable = enable2;
        this.view = view2;
    }

    @Override
    public final void run() {
        int result;
        if (this.enable) {
            BatteryInfo.getInstance();
            // The +gps and -gps values add or remove gps alone rather than overwriting the whole
            // list of providers.
            result = BatteryInfo.runRootCommand("settings put secure location_providers_allowed +gps");
        } else {
            BatteryInfo.getInstance();
            result = BatteryInfo.runRootCommand("settings put secure location_providers_allowed -gps");
        }
        service.handler.post(new LocationGpsResultTask(this, result));
    }
}
