package com.calbevex.easytouch;

import android.view.View;

/**
 * Posted by actionHideFloatButtonApp after twice the animation duration. It does nothing if
 * the button is null.
 */
final class DelayedHideFloatButtonCallRunnable implements Runnable {
    final ServiceBroadcastReceiver receiver;

    DelayedHideFloatButtonCallRunnable(ServiceBroadcastReceiver rx) {
        receiver = rx;
    }

    @Override
    public final void run() {
        if (receiver.service.floatButton != null)
            receiver.service.floatButton.setVisibility(View.GONE);
    }
}
