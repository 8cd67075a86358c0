/*
 * Consumes the Back key on both press and release, so the overlay keeps it; every other key
 * returns false and is handled elsewhere.
 */
package com.calbevex.assistivetouch.pink.guidepanel;

import android.view.KeyEvent;
import android.view.View;

final class GuidePanelKeyListener implements View.OnKeyListener {
    final GuidePanel panel;

    GuidePanelKeyListener(GuidePanel panel) {
        this.panel = panel;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (event != null) {
                event.getAction();
            }
            // 拦截返回事件
            return true;
        }
        return false;
    }
}
