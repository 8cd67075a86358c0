/*
 * Requests Bluetooth in the state opposite to enable through the static
 * DeviceSettings.setBluetoothEnabled, then posts ToggleSettingPlainDoneTask to the service
 * handler.
 */
package com.calbevex.easytouch;

import android.content.Context;
import android.view.View;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;

final class ToggleSettingPlainTask implements Runnable {
    final EasyTouchService service;
    final boolean enable;
    final View view;

    ToggleSettingPlainTask(EasyTouchService service2, boolean enable2, View view2) {
        this.service = service2;
        this.enable = enable2;
        this.view = view2;
    }

    @Override
    public final void run() {
        DeviceSettings deviceSettings = this.service.settings;
        Context applicationContext = this.service.getApplicationContext();
        // Nothing from this call is checked, so the done task updates the view whether or not the
        // change took effect.
        DeviceSettings.setBluetoothEnabled(!this.enable);
        this.service.handler.post(new ToggleSettingPlainDoneTask(this));
    }
}
