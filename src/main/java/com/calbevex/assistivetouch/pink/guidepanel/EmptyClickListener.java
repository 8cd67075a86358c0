/*
 * Put on the panel layout by show() in place of BlankClickListener; it also consumes taps inside
 * the panel without acting.
 */
package com.calbevex.assistivetouch.pink.guidepanel;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    final GuidePanel panel;

    EmptyClickListener(GuidePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        // Do nothing.
    }
}
