package com.calbevex.easytouch;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;

/**
 * The float button's gestures: click type 1 (click), 2 (double click) or 3 (long press) runs the
 * action configured under "click_action_<type>".
 */
public final class FloatClickListener {
    final EasyTouchService service;

    FloatClickListener(EasyTouchService service) {
        this.service = service;
    }

    public final void onClick(int clickType) {
        EasyTouchService.performButtonAction(service, DeviceSettings.buildClickAction(clickType).actionKey);
    }
}
