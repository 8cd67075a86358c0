/*
 * Handles taps on the popup background. In edit mode a tap only leaves edit mode, and closes the
 * popup only when no tasks remain; otherwise, or when the grid has no adapter, it hides the popup.
 */
package com.calbevex.easytouch;

import android.view.View;

import com.calbevex.assistivetouch.pink.adapter.RecentTaskAdapter;

final class RecentTaskPanelClickListener implements 
        View.OnClickListener {
    final FloatPanelPopup window;

    RecentTaskPanelClickListener(FloatPanelPopup window) {
        this.window = window;
    }

    public void onClick(View v) {
        RecentTaskAdapter adapter = (RecentTaskAdapter) window.gridView.getAdapter();
        if (null != adapter) {
            if (adapter.isEditMode()) {
                adapter.setEditMode(false);
                if (adapter.getCount() <= 0) {
                    window.hide();
                }
            } else {
                window.hide();
            }
        } else {
            window.hide();
        }
    }
}
