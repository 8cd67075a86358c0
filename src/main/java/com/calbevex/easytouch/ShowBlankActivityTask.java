/*
 * Makes the same start call as ShowBlankActivityRetryTask: BlankActivity.start with the
 * application context and true. It holds only the service reference.
 */
package com.calbevex.easytouch;

import com.calbevex.assistivetouch.pink.ui.BlankActivity;

final class ShowBlankActivityTask implements Runnable {
    final EasyTouchService service;

    ShowBlankActivityTask(EasyTouchService ets) {
        this.service = ets;
    }

    @Override
    public final void run() {
        BlankActivity.start(this.service.getApplicationContext(), true);
    }
}
