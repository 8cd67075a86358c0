/*
 * Finishes the mobile data toggle on the service handler. Success shows the new state on the view;
 * failure may open the mobile data settings screen.
 */
package com.calbevex.easytouch;

import android.os.Build;
import android.view.View;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.util.LauncherUtils;

final class ToggleSettingResultTask implements Runnable {
    final ToggleSettingAsyncTask parent;
    final boolean result;

    ToggleSettingResultTask(ToggleSettingAsyncTask asyncTask, boolean z) {
        this.parent = asyncTask;
        this.result = z;
    }

    @Override
    public final void run() {
        // z starts true and becomes false only when enable was true, so on success the view shows
        // the inverse of enable; for example, enable false selects the view.
        boolean z = true;
        if (this.result) {
            View view = this.parent.view;
            if (this.parent.enable) {
                z = false;
            }
            view.setSelected(z);
        } else if (Build.VERSION.SDK_INT >= 21) {
            DeviceSettings deviceSettings = parent.service.settings;
            if (!DeviceSettings.isAirplaneModeOn(this.parent.service.getApplicationContext())) {
                deviceSettings = parent.service.settings;
                if (DeviceSettings.hasSimCard(this.parent.service.getApplicationContext())) {
                    // The panel is hidden only when opening the settings screen reports true.
                    if (LauncherUtils.openMobileDataSettings(this.parent.service.getApplicationContext())) {
                        this.parent.service.hidePanel(true);
                    }
                }
            }
        }
    }
}
