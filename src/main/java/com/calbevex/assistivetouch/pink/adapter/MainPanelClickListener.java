/*
 * Click listener that ignores the clicked view and asks the held EasyTouchService to close its
 * main panel if it is currently open.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.view.View;

import com.calbevex.easytouch.EasyTouchService;

final class MainPanelClickListener implements View.OnClickListener {
    final MainPanelAdapter adapter;
    final EasyTouchService service;

    MainPanelClickListener(MainPanelAdapter adapter, EasyTouchService easyTouchService) {
        this.adapter = adapter;
        this.service = easyTouchService;
    }

    @Override
    public final void onClick(View view) {
        this.service.closeMainPanelIfOpen();
    }
}
