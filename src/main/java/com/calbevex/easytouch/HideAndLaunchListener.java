/*
 * Listener for hideAndLaunch()'s exit animation. Its start and end callbacks each flip the popup's
 * animating flag; at the end it hides the window, opens the service panel for the popup's position
 * and clears windowView.
 */
package com.calbevex.easytouch;

import android.view.View;
import android.view.animation.Animation;

final class HideAndLaunchListener implements Animation.AnimationListener {
    final FloatPanelPopup window;

    HideAndLaunchListener(FloatPanelPopup window) {
        super();
        this.window = window;
    }

    public void onAnimationStart(Animation animation) {
        window.animating = !window.animating;
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        window.animating = !window.animating;
        try {
            window.windowView.setVisibility(View.GONE);
            window.service.showPanel(window.position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even if the calls above throw, so hide and hideAndLaunch return early from then
        // on.
        window.windowView = null;
    }
}
