/*
 * Consumes taps on the panel layout without acting, so they do not reach the outer window's hide
 * listener.
 */
package com.calbevex.assistivetouch.pink.guidepanel;

import android.view.View;

final class BlankClickListener implements View.OnClickListener {
    final GuidePanel panel;

    BlankClickListener(GuidePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        // Do nothing.
    }
}
