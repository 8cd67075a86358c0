/*
 * Keeps the service's isAnimating flag true while a panel hides, then hides both the active panel
 * and its container when the animation ends.
 */
package com.calbevex.easytouch;

import android.view.View;
import android.view.animation.Animation;

final class PanelHideAnimListener implements Animation.AnimationListener {
    final EasyTouchService service;

    PanelHideAnimListener(EasyTouchService service22) {
        this.service = service22;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // activePanelId must name a view inside panelContainer; otherwise findViewById returns
        // null here.
        this.service.panelContainer.findViewById(this.service.activePanelId).setVisibility(View.GONE);
        this.service.panelContainer.setVisibility(View.GONE);
		// Unlike PanelAnimListener, the flag is set to fixed values, so it ends false whatever it
		// held before.
		this.service.isAnimating = false;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
		this.service.isAnimating = true;
    }
}
