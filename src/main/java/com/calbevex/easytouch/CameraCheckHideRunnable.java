/*
 * Runs one second after a force_show of 1. If either camera activity is running, it hides the
 * floating button again; otherwise it has the service show the touch panel.
 */
package com.calbevex.easytouch;

import android.view.View;

import com.calbevex.assistivetouch.pink.camera.main.FullScreenCameraActivity;
import com.calbevex.assistivetouch.pink.camera.main.PanelScreenCameraActivity;
import com.calbevex.assistivetouch.pink.camera.utils.ActivityUtils;

final class CameraCheckHideRunnable implements Runnable {
    final ServiceBroadcastReceiver receiver;

    CameraCheckHideRunnable(ServiceBroadcastReceiver svc) {
        receiver = svc;
    }

    @Override
    public final void run() {
        boolean isVisible1 = ActivityUtils.isActivityRunning(
                receiver.service, PanelScreenCameraActivity.class
                        .getName());
        boolean isVisible2 = ActivityUtils.isActivityRunning(
                receiver.service, FullScreenCameraActivity.class.getName());
        // Either camera activity being up is enough to hide the button. The null check leaves
        // nothing to hide when the service holds no button.
        if (isVisible1 || isVisible2) {
            if (receiver.service.floatButton != null) {
                receiver.service.floatButton.setVisibility(View.GONE);
            }
        } else {
            receiver.service.showEasyTouchPanel();
        }
    }
}
