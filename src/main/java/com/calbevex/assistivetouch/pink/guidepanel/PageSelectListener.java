/*
 * Stores selected_second_panel as true whenever the pager selects index 1, the second page; this
 * listener never writes false.
 */
package com.calbevex.assistivetouch.pink.guidepanel;

import android.content.Context;

import com.calbevex.assistivetouch.pink.ui.OnPageSelectedListener;
import com.calbevex.simpletools.common.c.SettingsStore;

final class PageSelectListener implements OnPageSelectedListener {
    final GuidePanel panel;

    PageSelectListener(GuidePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onPageSelected(int index) {
        if (index == 1) {
            Context context = panel.context;
            SettingsStore.putBoolean("selected_second_panel", true);
        }
    }
}
