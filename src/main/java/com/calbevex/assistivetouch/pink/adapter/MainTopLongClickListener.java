/*
 * Passes panel index 0 to the adapter's enterEditMode; the second panel's twin passes 1.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.view.View;

/**
 * A long press on the main panel's top bar starts editing that panel.
 */
final class MainTopLongClickListener implements View.OnLongClickListener {
    final GuidePanelAdapter adapter;

    MainTopLongClickListener(GuidePanelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View v) {
        adapter.enterEditMode(0);
        // Consuming the long press keeps a click from also firing when the finger lifts.
        return true;
    }
}
