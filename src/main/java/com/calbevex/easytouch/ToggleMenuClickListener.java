/*
 * Click handler that hides the panel unless a memory clean is running or the service closed a
 * topmost panel instead.
 */
package com.calbevex.easytouch;

import android.view.View;

final class ToggleMenuClickListener implements View.OnClickListener {
    final EasyTouchService service;

    ToggleMenuClickListener(EasyTouchService service2) {
        this.service = service2;
    }

    @Override
    public final void onClick(View view) {
        // Because && short-circuits, closeTopmostPanel runs only when no clean is active. A true
        // return from it means the click is already handled.
        if (!service.accelerateRunning && !service.closeTopmostPanel()) {
            service.hidePanel(true);
        }
    }
}
