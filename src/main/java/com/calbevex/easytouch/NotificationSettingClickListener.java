package com.calbevex.easytouch;

import android.view.View;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;

final class NotificationSettingClickListener implements View.OnClickListener {
    final NotificationSettingActivity activity;
    NotificationSettingClickListener(NotificationSettingActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Closes with a slide-right exit. The transition call comes right after finish() so it applies
     * to this close.
     */
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
