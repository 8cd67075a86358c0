/*
 * Hides the floating panel when the screen turns off.
 */
package com.calbevex.easytouch;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calbevex.assistivetouch.pink.broadcastreceiver.ScreenActionReceiver;

/**
 * Screen off closes an open panel, so the screen comes back on without it.
 */
final class ScreenReceiver extends ScreenActionReceiver {
    final EasyTouchService service;

    ScreenReceiver(EasyTouchService service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other screen actions, a panel never built, or a panel already hidden all fall through
        // and do nothing.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())
                && service.panelContainer != null
                && service.panelContainer.getVisibility() == View.VISIBLE) {
            service.hidePanel(false);
        }
    }
}
