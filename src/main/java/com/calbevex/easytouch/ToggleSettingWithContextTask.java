/*
 * Requests Wi-Fi in the state opposite to enable through DeviceSettings.setWifiEnabled with the
 * application context. It then posts ToggleSettingWithContextDoneTask to the service handler.
 */
package com.calbevex.easytouch;

import android.view.View;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;

final class ToggleSettingWithContextTask implements Runnable {
    final EasyTouchService service;
    final boolean enable;
    final View view;

    ToggleSettingWithContextTask(EasyTouchService service2, boolean enable2, View view2) {
        this.service = service2;
        this.enable = enable2;
        this.view = view2;
    }

    @Override
    public final void run() {
        DeviceSettings deviceSettings = this.service.settings;
        // Nothing from this call is checked, so the done task updates the view even if the change
        // fails.
        DeviceSettings.setWifiEnabled(this.service.getApplicationContext(), !this.enable);
        this.service.handler.post(new ToggleSettingWithContextDoneTask(this));
    }
}
