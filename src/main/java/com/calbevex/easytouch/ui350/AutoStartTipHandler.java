/*
 * Turns messages sent to ETAutoStartTip's handler into ETGuildTipActivity launches. Each what code
 * picks the number passed to start.
 */
package com.calbevex.easytouch.ui350;

import android.os.Handler;
import android.os.Message;

final class AutoStartTipHandler extends Handler {
    final ETAutoStartTip tip;

    AutoStartTipHandler(ETAutoStartTip t) {
        tip = t;
    }

    public final void handleMessage(Message message) {
        // The mapping is fixed: 20 passes 15, 21 passes 17, 22 passes 18 and 23 passes 21. Any
        // other code is dropped silently.
        switch (message.what) {
            case 20:
                ETGuildTipActivity.start(tip.getApplicationContext(), 15);
                return;
            case 21:
                ETGuildTipActivity.start(tip.getApplicationContext(), 17);
                return;
            case 22:
                ETGuildTipActivity.start(tip.getApplicationContext(), 18);
                return;
            case 23:
                ETGuildTipActivity.start(tip.getApplicationContext(), 21);
                return;
            default:
                return;
        }
    }
}
