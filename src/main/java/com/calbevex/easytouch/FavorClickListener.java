/*
 * Click handler that resets two static service fields and then animates from the favour panel to
 * the custom main panel.
 */
package com.calbevex.easytouch;

import android.view.View;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;

final class FavorClickListener implements View.OnClickListener {
    final EasyTouchService service;

    FavorClickListener(EasyTouchService service2) {
        this.service = service2;
    }

    @Override
    public final void onClick(View view) {
        // Both fields are static, so they are set before the animation starts and are shared by
        // every EasyTouchService instance.
        EasyTouchService.rootState = 1;
        EasyTouchService.lastSettingIndex = -1;
        this.service.animatePanelSwitch(R.id.lay_favor, R.id.lay_main_custom, true);
    }
}
