/*
 * Shows the settings panel's content in place of its empty view and switches the panel into edit
 * mode.
 */
package com.calbevex.easytouch;

import android.view.View;

/**
 * The "set up this panel" button on the empty settings panel: swaps the empty view for the
 * content and puts the settings panel in edit mode.
 */
final class SettingPanelClickListener implements View.OnClickListener {
    final EasyTouchService service;
    final View hiddenView;
    final View shownView;

    SettingPanelClickListener(EasyTouchService service, View hiddenView, View shownView) {
        this.service = service;
        this.hiddenView = hiddenView;
        this.shownView = shownView;
    }

    @Override
    public final void onClick(View view) {
        // GONE, unlike INVISIBLE, also frees the space the empty view took, so the content lays
        // out in its place.
        this.hiddenView.setVisibility(View.GONE);
        this.shownView.setVisibility(View.VISIBLE);
        // Called after the views are swapped, so edit mode applies to the content that is now
        // visible.
        this.service.setSettingsMode(true);
    }
}
