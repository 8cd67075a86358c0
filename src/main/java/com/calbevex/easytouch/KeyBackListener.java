/*
 * Starts hide() on the back key and returns true so the event is consumed; any other key returns
 * false and is passed on.
 */
package com.calbevex.easytouch;

import android.view.KeyEvent;
import android.view.View;

final class KeyBackListener implements View.OnKeyListener {
    final FloatPanelPopup window;
    KeyBackListener(FloatPanelPopup window) {
        this.window = window;
    }
    public boolean onKey(View v, int keyCode, KeyEvent evt) {
        boolean result = false;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            this.window.hide();
            result = true;
        }
        return result;
    }
}
