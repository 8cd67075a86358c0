/*
 * Called when a fade-in finishes. It restores the view's background alpha from DeviceSettings,
 * redraws the view and makes it visible.
 */
package com.calbevex.easytouch;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.app.ViewCallback;

final class FadeInCallback implements ViewCallback {
    final EasyTouchService service;
    final View view;

    FadeInCallback(EasyTouchService service2, View view2) {
        this.service = service2;
        this.view = view2;
    }

    @Override
    public final void onComplete() {
        // The view must have a background drawable, and the alpha comes from the static
        // DeviceSettings.getAlpha.
        Drawable imageViewBackground = this.view.getBackground();
        DeviceSettings deviceSettings = this.service.settings;
        imageViewBackground.setAlpha(DeviceSettings.getAlpha());
        // invalidate forces a redraw, so the new alpha is already applied when the view turns
        // visible.
        this.view.invalidate();
        this.view.setVisibility(View.VISIBLE);
    }
}
