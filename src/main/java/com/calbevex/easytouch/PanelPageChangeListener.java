/*
 * Only onPageSelected does any work; the scroll callbacks are empty. The counter is a read, add
 * one, write cycle in SettingsStore that starts from 0 when the key is absent; the third visit
 * stores 3.
 */
package com.calbevex.easytouch;

import android.support.v4.view.ViewPager;

import com.calbevex.simpletools.common.c.SettingsStore;

/**
 * Follows the main panel's pages: the shown page goes to panelIndex, and each visit to the second
 * page is counted under the key that stops the long-press guide after three visits.
 */
final class PanelPageChangeListener implements ViewPager.OnPageChangeListener {
    final EasyTouchService service;

    PanelPageChangeListener(EasyTouchService service) {
        this.service = service;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Updated for every page, before the second-page counter is touched.
        service.panelIndex = position;
        if (position == 1) {
            SettingsStore.putInt("selected_second_panel_v450", SettingsStore.getInt("selected_second_panel_v450", 0) + 1);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
