/*
 * Consumes both the down and the up of back, so the key reaches no other handler, but acts only on
 * the up; one press closes one panel.
 */
package com.calbevex.easytouch;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back on the panel window closes the topmost panel (triggerAction); other keys pass through.
 */
final class PanelKeyListener implements View.OnKeyListener {
    final EasyTouchService service;

    PanelKeyListener(EasyTouchService service) {
        this.service = service;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            service.triggerAction();
        }
        return true;
    }
}
