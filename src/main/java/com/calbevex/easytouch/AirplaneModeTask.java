/*
 * Writes the global airplane-mode setting and then broadcasts the change, both through
 * BatteryInfo.runRootCommand. The two returned codes go to AirplaneModeResultTask on the service
 * handler, which decides how the view reacts.
 */
package com.calbevex.easytouch;

import android.view.View;

import com.calbevex.assistivetouch.pink.action.BatteryInfo;

final class AirplaneModeTask implements Runnable {
    final EasyTouchService service;
    final boolean enable;
    final View view;

    AirplaneModeTask(EasyTouchService service2, boolean enable2, View view2) {
        this.service = service2;
        this.enable = enable2;
        this.view = view2;
    }

    // Switches airplane mode through shell commands; each step reports 1 on success.
    @Override
    public final void run() {
        // Both codes start at 0, so a step that is skipped reads as a failure in
        // AirplaneModeResultTask.
        int firstResult = 0;
        int secondResult = 0;
        if (this.enable) {
            BatteryInfo.getInstance();
            firstResult = BatteryInfo.runRootCommand("settings put global airplane_mode_on 1 ");
            // The broadcast is sent only after the setting write reports 1, so no broadcast
            // follows a failed write.
            if (firstResult == 1) {
                BatteryInfo.getInstance();
                secondResult = BatteryInfo.runRootCommand("am broadcast -a android.intent.action.AIRPLANE_MODE --ez state true");
            }
        } else {
            BatteryInfo.getInstance();
            firstResult = BatteryInfo.runRootCommand("settings put global airplane_mode_on 0");
            if (firstResult == 1) {
                BatteryInfo.getInstance();
                secondResult = BatteryInfo.runRootCommand("am broadcast -a android.intent.action.AIRPLANE_MODE --ez state false");
            }
        }
        // The view is not touched here. Posting to the service handler means the view changes on
        // the handler's thread, whichever thread runs this task.
        service.handler.post(new AirplaneModeResultTask(this, firstResult, secondResult));
    }
}
