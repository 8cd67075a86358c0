/*
 * Tracks a fade-out. The service root view loses its background colour when the animation starts,
 * and the given view is dismissed through the service when it ends.
 */
package com.calbevex.easytouch;

import android.view.View;

import com.calbevex.easytouch.material.design.anim.AnimationCallback;

final class FadeOutListener implements AnimationCallback {
    final EasyTouchService service;
    final View view;

    FadeOutListener(EasyTouchService service2, View view2) {
        this.service = service2;
        this.view = view2;
    }

    @Override
    public final void onAnimationStart() {
        // 0 is a fully transparent ARGB colour, so the root backdrop vanishes while the fade runs.
        this.service.rootView.setBackgroundColor(0);
    }

    @Override
    public final void onAnimationEnd() {
        this.service.dismissView(this.view);
    }
}
