package com.calbevex.easytouch;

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
        service.showPanel(R.id.lay_favor);
    }
}
