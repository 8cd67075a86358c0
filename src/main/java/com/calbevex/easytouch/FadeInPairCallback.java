/*
 * On fade-in completion, shows one view and restores the background alpha of a second view from
 * DeviceSettings, then redraws that second view.
 */
package com.calbevex.easytouch;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.app.ViewCallback;

final class FadeInPairCallback implements ViewCallback {
    final EasyTouchService service;
    final View shownView;
    final View backgroundView;

    FadeInPairCallback(EasyTouchService service2, View view, View view2) {
        this.service = service2;
        this.shownView = view;
        this.backgroundView = view2;
    }

    @Override
    public final void onComplete() {
        // Unlike FadeInCallback, two different views are involved. Only shownView has its
        // visibility changed, and backgroundView keeps whatever visibility it had.
        this.shownView.setVisibility(View.VISIBLE);
        Drawable imageViewBackground = this.backgroundView.getBackground();
        DeviceSettings deviceSettings = this.service.settings;
        imageViewBackground.setAlpha(DeviceSettings.getAlpha());
        this.backgroundView.invalidate();
    }
}
