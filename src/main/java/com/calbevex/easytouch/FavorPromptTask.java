/*
 * Posted through the service handler, so it runs on the thread that owns the panel views it
 * changes; hiding the pager has to come before showPanel.
 */
package com.calbevex.easytouch;

import android.view.View;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;

/**
 * Posted once, 1 s after the first start: opens the favourites panel, whose empty page invites
 * the user to add favourite apps.
 */
final class FavorPromptTask implements Runnable {
    final EasyTouchService service;

    FavorPromptTask(EasyTouchService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // The main panel's pages are hidden, so the favourites panel shows alone.
        service.viewPager.setVisibility(View.GONE);
        service.showPanel(R.id.lay_favor);
    }
}
