/*
 * Clickable text in QAndAHelpAcitivity that opens the auto-start settings through DeviceUtils and
 * then starts ETGuildTipActivity with tip 15; both calls use the application context, not the
 * activity.
 */
package com.calbevex.easytouch.ui350;

import android.text.style.ClickableSpan;
import android.view.View;

import com.calbevex.assistivetouch.pink.util.DeviceUtils;

final class GuildTipFirstSpan extends ClickableSpan {
    final QAndAHelpAcitivity activity;

    GuildTipFirstSpan(QAndAHelpAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        DeviceUtils.goAutoStartSetting(activity.getApplicationContext());
        ETGuildTipActivity.start(activity.getApplicationContext(), 15);
    }
}
