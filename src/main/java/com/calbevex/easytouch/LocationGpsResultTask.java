/*
 * Applies the GPS shell command result on the service handler. Success marks the view with the
 * requested state; anything else falls back to the location settings screen.
 */
package com.calbevex.easytouch;

import com.calbevex.assistivetouch.pink.util.LauncherUtils;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

final class LocationGpsResultTask implements Runnable {
    final LocationGpsTask parent;
    final int result;

    LocationGpsResultTask(LocationGpsTask locationGpsTask, int i) {
        this.parent = locationGpsTask;
        this.result = i;
    }

    @Override
    public final void run() {
        // Only 1 counts as success. Any other value shows the root-permission message, opens
        // location settings and hides the panel.
        if (this.result == 1) {
            this.parent.view.setSelected(this.parent.enable);
        } else {
            EasyTouchService.showMessage(parent.service.getApplicationContext(), R.string.toast_error_root_grant_permission);
            LauncherUtils.openLocationSettings(parent.service.getApplicationContext());
            parent.service.hidePanel(true);
        }
    }
}
