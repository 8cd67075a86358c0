/*
 * Holds only the service and runs on the handler it was posted to; showPanel receives the main
 * custom layout's id.
 */
package com.calbevex.easytouch;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;

/**
 * Posted by showEasyTouchPanel 200 ms after the float button shows: opens the main panel.
 */
final class DelayedPanelShowTask implements Runnable {
    final EasyTouchService service;

    DelayedPanelShowTask(EasyTouchService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.showPanel(R.id.lay_main_custom);
    }
}
