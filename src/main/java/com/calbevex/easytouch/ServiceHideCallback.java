/*
 * Forwards each hide event reported through TouchHideListener to the service's postDelayedUpdate,
 * keeping no state beyond the service reference.
 */
package com.calbevex.easytouch;

import com.calbevex.assistivetouch.pink.ui.TouchHideListener;

final class ServiceHideCallback implements TouchHideListener {
    final EasyTouchService service;

    ServiceHideCallback(EasyTouchService agent) {
        service = agent;
    }

    @Override
    public final void onTouchHide() {
        service.postDelayedUpdate();
    }
}
