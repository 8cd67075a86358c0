/*
 * Sets mobile data to the opposite of the enable flag and posts the boolean result to
 * ToggleSettingResultTask on the service handler.
 */
package com.calbevex.easytouch;

import android.view.View;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;

final class ToggleSettingAsyncTask implements Runnable {
    final EasyTouchService service;
    final boolean enable;
    final View view;

    ToggleSettingAsyncTask(EasyTouchService service2, boolean enable2, View view2) {
        this.service = service2;
        this.enable = enable2;
        this.view = view2;
    }

    @Override
    public final void run() {
        DeviceSettings deviceSettings = service.settings;
        // With enable true this asks for data off. The returned flag later decides whether the
        // view is updated or a settings screen is tried.
        boolean changeNetworkStateResult = DeviceSettings.setMobileDataEnabled(service.getApplicationContext(), !this.enable);
        service.handler.post(new ToggleSettingResultTask(this, changeNetworkStateResult));
    }
}
