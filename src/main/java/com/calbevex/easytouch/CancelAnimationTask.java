/*
 * Cancels any active panel, clears the service's reference to it, then dismisses the given view.
 */
package com.calbevex.easytouch;

import android.view.View;

final class CancelAnimationTask implements Runnable {
    final EasyTouchService service;
    final View view;

    CancelAnimationTask(EasyTouchService service2, View view2) {
        this.service = service2;
        this.view = view2;
    }

    @Override
    public final void run() {
        // When no panel is active the task only dismisses the view. cancel runs before
        // clearActivePanel because it needs the field that clearActivePanel clears.
        if (this.service.activePanel != null) {
            this.service.activePanel.cancel();
            this.service.clearActivePanel();
        }
        this.service.dismissView(this.view);
    }
}
