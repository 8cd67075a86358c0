package com.calbevex.easytouch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Finishes the owning ScreenLightActivity on any broadcast it receives, whatever the intent's
 * action or extras.
 */
final class ScreenLightFinishReceiver extends BroadcastReceiver {
    final ScreenLightActivity activity;
    ScreenLightFinishReceiver(ScreenLightActivity activity) {
        super();
        this.activity = activity;
    }
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
