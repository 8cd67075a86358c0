package com.calbevex.easytouch;

/**
 * Posted 500 ms after actionShowFloatButton with any force_show other than 1 or 2.
 */
final class PanelReshowRunnable implements Runnable {
    final ServiceBroadcastReceiver receiver;

    PanelReshowRunnable(ServiceBroadcastReceiver rx) {
        receiver = rx;
    }

    @Override
    public final void run() {
        receiver.service.showEasyTouchPanel();
    }
}
