/*
 * Starts BlankActivity with the service's application context and a true flag when run, so the
 * start can be posted to a handler.
 */
package com.calbevex.easytouch;

import com.calbevex.assistivetouch.pink.ui.BlankActivity;

final class ShowBlankActivityRetryTask implements Runnable {
    final EasyTouchService service;

    ShowBlankActivityRetryTask(EasyTouchService ets) {
        this.service = ets;
    }

    @Override
    public final void run() {
        BlankActivity.start(service.getApplicationContext(), true);
    }
}
