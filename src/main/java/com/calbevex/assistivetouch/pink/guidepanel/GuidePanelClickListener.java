/*
 * Handles taps on the full-screen overlay outside the panel. While the main panel's pager is shown
 * in edit mode, or a delete button is visible, a tap only ends edit mode on the current page;
 * otherwise it hides the panel.
 */
package com.calbevex.assistivetouch.pink.guidepanel;

import android.view.View;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;

/**
 * 点击空白处
 */
final class GuidePanelClickListener implements View.OnClickListener {

    final GuidePanel panel;

    GuidePanelClickListener(GuidePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        if (panel.currentPanelId == R.id.lay_guidepanel) {
            View panelView = panel.panelLayout.findViewById(R.id.lay_guidepager);
            if (panelView != null && panelView.isShown() && (panel.adapter.hasVisibleDeleteButton() || panel.adapter.editing)) {
                panel.adapter.setEditMode(this.panel.pager.getCurrentItem(), false);
                return;
            }
        }
        panel.hide();
    }

}
