/*
 * Clickable text in QAndAHelpAcitivity that opens the notification settings through DeviceUtils
 * and then starts ETGuildTipActivity with tip 24; both calls use the application context, not the
 * activity.
 */
package com.calbevex.easytouch.ui350;

import android.text.style.ClickableSpan;
import android.view.View;

import com.calbevex.assistivetouch.pink.util.DeviceUtils;

final class GuildTipThirdSpan extends ClickableSpan {
    final QAndAHelpAcitivity activity;

    GuildTipThirdSpan(QAndAHelpAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        DeviceUtils.openNotificationSettings(activity.getApplicationContext());
        ETGuildTipActivity.start(activity.getApplicationContext(), 24);
    }
}
