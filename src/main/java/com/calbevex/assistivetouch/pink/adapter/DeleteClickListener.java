/*
 * Clears a slot found by walking up from the tapped button; the panel comes from the slot's
 * resource id name instead of being fixed at construction as in ItemDeleteClickListener.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.view.View;

/**
 * A slot's delete button while editing both panels: the slot is cleared back to empty on the
 * panel it belongs to.
 */
final class DeleteClickListener implements View.OnClickListener {
    final GuidePanelAdapter adapter;

    DeleteClickListener(GuidePanelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        View slot = ItemDeleteClickListener.findSlot(v);
        if (slot != null) {
            adapter.resetItem(slot, ItemDeleteClickListener.panelOf(slot));
        }
    }
}
