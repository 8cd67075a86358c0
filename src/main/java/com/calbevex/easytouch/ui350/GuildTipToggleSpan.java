/*
 * Clickable text in QAndAHelpAcitivity that chooses one of two settings screens by the DeviceUtils
 * version check. It then starts ETGuildTipActivity with the tip number for that branch. The
 * settings screen is always opened before the tip, and both calls use the application context.
 */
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
        // MIUI V6 and later get their auto-start screen and tip 18, older MIUI versions V5's and
        // tip 17.
        if (DeviceUtils.isMiuiV6()) {
            DeviceUtils.openMiui6Setting(activity.getApplicationContext());
            ETGuildTipActivity.start(activity.getApplicationContext(), 18);
        } else {
            DeviceUtils.openMiui5Setting(activity.getApplicationContext());
            ETGuildTipActivity.start(activity.getApplicationContext(), 17);
        }
    }
}
