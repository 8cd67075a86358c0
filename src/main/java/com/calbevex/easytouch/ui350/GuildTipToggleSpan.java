package com.calbevex.easytouch.ui350;

import android.text.style.ClickableSpan;
import android.view.View;

import com.calbevex.assistivetouch.pink.util.DeviceUtils;

final class GuildTipToggleSpan extends ClickableSpan {
    final QAndAHelpAcitivity activity;

    GuildTipToggleSpan(QAndAHelpAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        // The tip shown depends on the state read before the call: 18 follows enable(), 17 follows
        // disable().
        boolean isPreviousEnabled = DeviceUtils.isEnabled();
        if (isPreviousEnabled) {
            DeviceUtils.enable(activity.getApplicationContext());
            ETGuildTipActivity.start(activity.getApplicationContext(), 18);
        } else {
            DeviceUtils.disable(activity.getApplicationContext());
            ETGuildTipActivity.start(activity.getApplicationContext(), 17);
        }
    }
}
