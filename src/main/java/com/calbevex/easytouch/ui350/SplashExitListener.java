/*
 * Guide step action that saves the guide-shown flag, finishes MainSplashActivity and then calls
 * openClientMain, in that order.
 */
package com.calbevex.easytouch.ui350;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;

final class SplashExitListener implements GuideStepAction {
    final MainSplashActivity activity;

    SplashExitListener(MainSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        DeviceSettings.getInstance().markGuideShown(activity);
        activity.finish();
        activity.openClientMain();
    }
}
