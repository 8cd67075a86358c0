/*
 * Click handler that does nothing; set on the dialog body so taps there are handled instead of
 * reaching the close-on-tap outer window.
 */
package com.calbevex.easytouch;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    final FloatPanelPopup window;
    EmptyClickListener(FloatPanelPopup window) {
        this.window = window;
    }
    public void onClick(View v) {
    }
}
