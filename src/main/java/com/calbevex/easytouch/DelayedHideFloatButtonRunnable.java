package com.calbevex.easytouch;

import android.view.View;

/**
 * Posted by ACTION_HIDE_FLOATBUTTON after twice the animation duration. It does nothing if the
 * button is null.
 */
final class DelayedHideFloatButtonRunnable implements Runnable {
    final ServiceBroadcastReceiver receiver;

    DelayedHideFloatButtonRunnable(ServiceBroadcastReceiver rx) {
        receiver = rx;
    }

    @Override
    public final void run() {
        if (receiver.service.floatButton != null) {
            receiver.service.floatButton.setVisibility(View.GONE);
        }
    }
}
