package com.calbevex.easytouch;

import android.view.View;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.ui350.NotificationSettingActivity350;

/**
 * Closes the notification settings screen; overridePendingTransition is called straight after
 * finish() so this exit uses the slide-left-in and slide-right-out animations.
 */
final class NotificationSettingClickListener implements View.OnClickListener {
    final NotificationSettingActivity350 activity;
    NotificationSettingClickListener(NotificationSettingActivity350 activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
