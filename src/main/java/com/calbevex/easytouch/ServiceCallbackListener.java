/*
 * Adapts ActionCallback to the service: each onAction call is passed on to the service's
 * resetAutoHideTimer.
 */
package com.calbevex.easytouch;

import com.calbevex.assistivetouch.pink.ui.ActionCallback;

final class ServiceCallbackListener implements ActionCallback {
    final EasyTouchService service;

    ServiceCallbackListener(EasyTouchService service2) {
        this.service = service2;
    }

    @Override
    public final void onAction() {
        this.service.resetAutoHideTimer();
    }
}
