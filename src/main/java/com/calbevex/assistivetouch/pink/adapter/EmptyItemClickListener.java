/*
 * Opens the picker for a tapped empty slot, but only while the adapter is editing or a delete
 * button is showing; the panel comes from the view's id name.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.view.View;

/**
 * A tap on a slot just cleared: while editing it opens the item picker for that slot.
 */
final class EmptyItemClickListener implements View.OnClickListener {
    final GuidePanelAdapter adapter;

    EmptyItemClickListener(GuidePanelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.editing || adapter.hasVisibleDeleteButton()) {
            adapter.openPanelSelector(v, ItemDeleteClickListener.panelOf(v));
        }
    }
}
