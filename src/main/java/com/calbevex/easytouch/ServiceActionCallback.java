/*
 * Forwards each touch action reported through TouchActionListener to the service's
 * postDelayedUpdate, keeping no state beyond the service reference.
 */
package com.calbevex.easytouch;

import com.calbevex.assistivetouch.pink.ui.TouchActionListener;

final class ServiceActionCallback implements TouchActionListener {
    final EasyTouchService service;

    ServiceActionCallback(EasyTouchService svc) {
        service = svc;
    }

    @Override
    public final void onTouchAction() {
        service.postDelayedUpdate();
    }
}
