/*
 * Clickable text in QAndAHelpAcitivity that opens the battery-optimization exemption setting
 * through DeviceUtils and then starts ETGuildTipActivity with tip 19; both calls use the
 * application context.
 */
package com.calbevex.easytouch.ui350;

import android.text.style.ClickableSpan;
import android.view.View;

import com.calbevex.assistivetouch.pink.util.DeviceUtils;

final class GuildTipSecondSpan extends ClickableSpan {
    final QAndAHelpAcitivity activity;

    GuildTipSecondSpan(QAndAHelpAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        DeviceUtils.goIgnoreBatterySetting(activity.getApplicationContext());
        ETGuildTipActivity.start(activity.getApplicationContext(), 19);
    }
}
