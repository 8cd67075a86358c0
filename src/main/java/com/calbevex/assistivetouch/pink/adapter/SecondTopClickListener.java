/*
 * Holds the GuidePanelAdapter and passes panel index 1 to its exitEditMode on every click, as the
 * main panel's twin passes 0.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.view.View;

/**
 * A tap on the second panel's top bar ends editing that panel.
 */
final class SecondTopClickListener implements View.OnClickListener {
    final GuidePanelAdapter adapter;

    SecondTopClickListener(GuidePanelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.exitEditMode(1);
    }
}
