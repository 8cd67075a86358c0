/*
 * Clears the slot that owns the tapped button, on a panel fixed at construction; its static
 * helpers findSlot and panelOf are shared by the other slot listeners.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.view.View;
import android.view.ViewParent;

import com.calbevex.assistivetouch.pink.bean.ItemTag;

/**
 * A slot's delete button while editing: the slot (the nearest view above the button that carries
 * an ItemTag) is cleared back to empty on the given panel, 0 main or 1 second.
 */
final class ItemDeleteClickListener implements View.OnClickListener {
    final GuidePanelAdapter adapter;
    final int panel;

    ItemDeleteClickListener(GuidePanelAdapter adapter, int panel) {
        this.adapter = adapter;
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        View slot = findSlot(v);
        if (slot != null) {
            // A button outside any tagged slot does nothing, since findSlot returns null.
            adapter.resetItem(slot, panel);
        }
    }

    /** The slot view holding this view: the first one, this view or above, tagged with an ItemTag. */
    static View findSlot(View v) {
        View view = v;
        while (view != null) {
            if (view.getTag() instanceof ItemTag) {
                return view;
            }
            ViewParent parent = view.getParent();
            // Stops at the view root, whose parent is a ViewParent but not a View, which gives
            // null.
            view = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    /** The panel a slot belongs to, by its id's name: btn_second_panel_* is 1, anything else 0. */
    static int panelOf(View slot) {
        try {
            // getResourceEntryName throws for a view with no id or an unknown id, and the catch
            // maps that to panel 0.
            String name = slot.getResources().getResourceEntryName(slot.getId());
            return name.startsWith("btn_second_panel_") ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
