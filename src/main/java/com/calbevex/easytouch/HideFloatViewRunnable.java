/*
 * When run, sets the service's floating button to GONE, and skips the call while the button field
 * is null.
 */
package com.calbevex.easytouch;

import android.view.View;

final class HideFloatViewRunnable implements Runnable {
    final EasyTouchService service;

    HideFloatViewRunnable(EasyTouchService serv) {
        service = serv;
    }

    @Override
    public final void run() {
        if (service.floatButton != null) {
            service.floatButton.setVisibility(View.GONE);
        }
    }
}
