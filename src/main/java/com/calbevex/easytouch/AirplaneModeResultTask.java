/*
 * Runs on the service handler after AirplaneModeTask posts it, and turns the two shell step
 * results into either a selected toggle view or a fallback to the system airplane-mode settings
 * screen.
 */
package com.calbevex.easytouch;

import com.calbevex.assistivetouch.pink.util.LauncherUtils;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

final class AirplaneModeResultTask implements Runnable {
    final AirplaneModeTask parent;
    final int firstResult;
    final int secondResult;

    AirplaneModeResultTask(AirplaneModeTask airplaneModeTask, int firstResult, int secondResult) {
        this.parent = airplaneModeTask;
        this.firstResult = firstResult;
        this.secondResult = secondResult;
    }

    @Override
    public final void run() {
        // Both steps must report 1. AirplaneModeTask leaves the second result at 0 when the first
        // step fails, so one failed step is enough to take the fallback branch.
        if (this.firstResult == 1 && this.secondResult == 1) {
            parent.view.setSelected(this.parent.enable);
        } else {
            EasyTouchService.showMessage(parent.service.getApplicationContext(), R.string.toast_error_root_grant_permission);
            LauncherUtils.openAirplaneModeSettings(parent.service.getApplicationContext());
            parent.service.hidePanel(true);
        }
    }
}
