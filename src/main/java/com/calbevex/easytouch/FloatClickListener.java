/*
 * Turns a gesture code into an action id and keeps no state. DeviceSettings.buildClickAction maps
 * the type to its configured action, and performButtonAction runs that id against the service.
 */
package com.calbevex.easytouch;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.ui.FloatImageButton;

/**
 * The float button's gestures: click type 1 (click), 2 (double click) or 3 (long press) runs the
 * action configured under "click_action_<type>".
 */
final class FloatClickListener implements FloatImageButton.ClickListener {
    final EasyTouchService service;

    FloatClickListener(EasyTouchService service) {
        this.service = service;
    }

    @Override
    public final void onButtonClick(int clickType) {
        EasyTouchService.performButtonAction(service, DeviceSettings.buildClickAction(clickType).actionId);
    }
}
