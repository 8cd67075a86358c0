/*
 * Holds the GuidePanelAdapter it was built for and passes panel index 0 to its exitEditMode on
 * every click; the second panel's twin passes 1.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.view.View;

/**
 * A tap on the main panel's top bar ends editing that panel.
 */
final class MainTopClickListener implements View.OnClickListener {
    final GuidePanelAdapter adapter;

    MainTopClickListener(GuidePanelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.exitEditMode(0);
    }
}
