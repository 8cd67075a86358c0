/*
 * Long-click listener that asks the service to open its main panel when it is closed, then returns
 * true so the press counts as consumed and no ordinary click follows.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.view.View;

import com.calbevex.easytouch.EasyTouchService;

final class MainPanelLongClickListener implements View.OnLongClickListener {
    final MainPanelAdapter adapter;
    final EasyTouchService service;

    MainPanelLongClickListener(MainPanelAdapter adapter, EasyTouchService easyTouchService) {
        this.adapter = adapter;
        this.service = easyTouchService;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.service.openMainPanelIfClosed();
        return true;
    }
}
