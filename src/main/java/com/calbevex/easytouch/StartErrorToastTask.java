/*
 * Shows the generic start-failure message using the service held by a LaunchPackageRunnable. It is
 * the same text that LaunchUnknownErrorTask shows for LaunchPackageTask.
 */
package com.calbevex.easytouch;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;

final class StartErrorToastTask implements Runnable {
    final LaunchPackageRunnable owner;

    StartErrorToastTask(LaunchPackageRunnable runnable) {
        this.owner = runnable;
    }

    @Override
    public final void run() {
        EasyTouchService.showMessage(owner.service.getApplicationContext(), R.string.error_starting_activity_unknow);
    }
}
