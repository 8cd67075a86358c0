/*
 * Leaves the settings panel for the main custom panel with an animated switch.
 */
package com.calbevex.easytouch;

import android.view.View;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;

/**
 * Back on the empty settings panel returns to the main panel, as FavorClickListener does for the
 * favourites.
 */
final class SettingBackClickListener implements View.OnClickListener {
    final EasyTouchService service;

    SettingBackClickListener(EasyTouchService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        // The index is static, so the reset is seen everywhere in the process, not only by this
        // service instance.
        EasyTouchService.lastSettingIndex = -1;
        this.service.animatePanelSwitch(R.id.lay_setting, R.id.lay_main_custom, true);
    }
}
