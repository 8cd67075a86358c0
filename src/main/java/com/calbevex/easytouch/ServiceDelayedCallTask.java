/*
 * Runnable that calls the service's hideFloatButton when run, so the call can be posted to a
 * handler or delayed.
 */
package com.calbevex.easytouch;

final class ServiceDelayedCallTask implements Runnable {
    final EasyTouchService service;

    ServiceDelayedCallTask(EasyTouchService ets) {
        this.service = ets;
    }

    @Override
    public final void run() {
        this.service.hideFloatButton();
    }
}
