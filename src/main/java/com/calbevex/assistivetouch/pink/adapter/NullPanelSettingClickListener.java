/*
 * Puts the guide adapter into edit mode for panel 0, passing true, and then forces every page to
 * rebuild. Both panels then show their empty slots ready to be filled, instead of the tip.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.view.View;

/**
 * "Set up the panel" on the tip shown when both panels are empty: edit mode shows the empty
 * panels again, their slots ready to be picked.
 */
final class NullPanelSettingClickListener implements View.OnClickListener {
    final GuidePanelAdapter adapter;

    NullPanelSettingClickListener(GuidePanelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.setEditMode(0, true);
        // With no slot built yet setEditMode has nothing to redraw: rebuild the pages here.
        adapter.notifyDataSetChanged();
    }
}
