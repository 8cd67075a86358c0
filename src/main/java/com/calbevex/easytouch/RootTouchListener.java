/*
 * Restarts the float button's idle fade on every touch down while passing the touch on.
 */
package com.calbevex.easytouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the float button: a touch down wakes the faded button and restarts its auto-hide
 * countdown. The touch is not consumed, so dragging and clicks still follow.
 */
final class RootTouchListener implements View.OnTouchListener {
    final EasyTouchService service;

    RootTouchListener(EasyTouchService service) {
        this.service = service;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // A late event can arrive after floatButton is gone, so the timer is only reset while the
        // button exists.
        if (event.getAction() == MotionEvent.ACTION_DOWN && service.floatButton != null) {
            service.resetAutoHideTimer();
        }
        // Returning false lets the view's own touch handling run as well.
        return false;
    }
}
