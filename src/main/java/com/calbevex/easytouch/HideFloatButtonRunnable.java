/*
 * A Runnable that sets the service's floating button to GONE, and does nothing while that field is
 * null.
 */
package com.calbevex.easytouch;

import android.view.View;

final class HideFloatButtonRunnable implements Runnable {
    final EasyTouchService service;

    HideFloatButtonRunnable(EasyTouchService s) {
        service = s;
    }

    @Override
    public final void run() {
        if (service.floatButton != null) {
            service.floatButton.setVisibility(View.GONE);
        }
    }
}
