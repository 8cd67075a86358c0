/*
 * Clickable text in QAndAHelpAcitivity that opens the permission screen through
 * DeviceUtils.goPermissionActivity and then starts ETGuildTipActivity with tip 21; both calls use
 * the application context.
 */
package com.calbevex.easytouch.ui350;

import android.text.style.ClickableSpan;
import android.view.View;

import com.calbevex.assistivetouch.pink.util.DeviceUtils;

final class GuildTipFourthSpan extends ClickableSpan {
    final QAndAHelpAcitivity activity;

    GuildTipFourthSpan(QAndAHelpAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        DeviceUtils.goPermissionActivity(activity.getApplicationContext());
        ETGuildTipActivity.start(activity.getApplicationContext(), 21);
    }
}
