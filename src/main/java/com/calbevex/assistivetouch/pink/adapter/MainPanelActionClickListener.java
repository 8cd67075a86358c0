/*
 * Click listener that ignores which view was clicked and asks the held EasyTouchService to close
 * its main panel when the panel is open.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.view.View;

import com.calbevex.easytouch.EasyTouchService;

final class MainPanelActionClickListener implements View.OnClickListener {
    final MainPanelAdapter adapter;
    final EasyTouchService service;

    MainPanelActionClickListener(MainPanelAdapter adapter, EasyTouchService easyTouchService) {
        this.adapter = adapter;
        this.service = easyTouchService;
    }

    @Override
    public final void onClick(View view) {
        this.service.closeMainPanelIfOpen();
    }
}
