/*
 * Posted by LaunchPackageTask when the fallback launch fails with any exception other than
 * SecurityException. It shows the generic start-failure message.
 */
package com.calbevex.easytouch;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;

final class LaunchUnknownErrorTask implements Runnable {
    final LaunchPackageTask parent;

    LaunchUnknownErrorTask(LaunchPackageTask launchPackageTask) {
        this.parent = launchPackageTask;
    }

    @Override
    public final void run() {
        EasyTouchService.showMessage(parent.service.getApplicationContext(), R.string.error_starting_activity_unknow);
    }
}
