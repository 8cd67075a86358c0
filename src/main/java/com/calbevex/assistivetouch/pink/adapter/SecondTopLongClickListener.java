/*
 * Passes panel index 1 to the adapter's enterEditMode; the main panel's twin passes 0.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.view.View;

/**
 * A long press on the second panel's top bar starts editing that panel.
 */
final class SecondTopLongClickListener implements View.OnLongClickListener {
    final GuidePanelAdapter adapter;

    SecondTopLongClickListener(GuidePanelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View v) {
        adapter.enterEditMode(1);
        // Consuming the long press keeps a click from also firing when the finger lifts.
        return true;
    }
}
