/*
 * Tracks a panel animation. It flips the service's isAnimating flag at start and at end, then
 * hides the panel and removes the backgrounds of both views.
 */
package com.calbevex.easytouch;

import android.view.View;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.material.design.anim.AnimationCallback;

final class PanelAnimListener implements AnimationCallback {
    final EasyTouchService service;
    final View panelView;
    final View overlayView;

    PanelAnimListener(EasyTouchService service2, View view, View view2) {
        this.service = service2;
        this.panelView = view;
        this.overlayView = view2;
    }

    @Override
    public final void onAnimationStart() {
        // The flag is toggled rather than set, so it returns to its earlier value only when each
        // start is paired with an end.
        service.isAnimating = !service.isAnimating;
    }

    @Override
    public final void onAnimationEnd() {
        service.isAnimating = !service.isAnimating;
        try {
            this.panelView.setVisibility(View.GONE);
            // Passing null removes the background. If that throws, the catch paints both views
            // with the transparent colour resource instead.
            this.overlayView.setBackgroundDrawable(null);
            this.panelView.setBackgroundDrawable(null);
        } catch (Exception e) {
            this.overlayView.setBackgroundColor(service.getResources().getColor(R.color.transparent));
            this.panelView.setBackgroundColor(service.getResources().getColor(R.color.transparent));
            e.printStackTrace();
        }
    }
}
