/*
 * Runs ClientMainActivity's UI work for numbered messages, which come from the background threads
 * and network listeners here. Code 1 starts the intro and logo animations, and code 2 reveals the
 * logo, action rows and line. Codes 3 to 5 run loginHelpDesk, the red dot and the version check.
 * Codes 6 and 7 show or hide the new-theme icon.
 */
package com.calbevex.easytouch.ui350;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class MainHandler extends Handler {
    final ClientMainActivity activity;

    MainHandler(ClientMainActivity a) {
        activity = a;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // Cancelling the previous animator first keeps two intro animations from running
                // at once if message 1 arrives twice.
                if (activity.currentAnimator != null)
                    activity.currentAnimator.cancel();
                activity.currentAnimator = ClientMainActivity.createIntroAnimator(activity);
                activity.currentAnimator.start();
                activity.currentAnimator.addListener(new AnimationEndListener(this));
                ClientMainActivity.startLogoAnimation(activity);
                return;
            case 2:
                activity.logoIcon.setVisibility(View.VISIBLE);
                activity.actionLayout1.setVisibility(View.VISIBLE);
                activity.actionLayout2.setVisibility(View.VISIBLE);
                activity.horizontalLine.setVisibility(View.VISIBLE);
                return;
            case 3:
                ClientMainActivity.loginHelpDesk(activity);
                return;
            case 4:
                ClientMainActivity.showHelpDeskRedDot(activity);
                return;
            case 5:
                // Message 5 is dropped when dismissedFlag or pendingFlag is set.
                if (!activity.dismissedFlag && !activity.pendingFlag)
                    ClientMainActivity.checkVersionUpdate(activity);
                return;
            case 6:
                activity.newThemeIcon.setVisibility(View.VISIBLE);
                return;
            case 7:
                activity.newThemeIcon.setVisibility(View.INVISIBLE);
                return;
            default:
                return;
        }
    }
}
