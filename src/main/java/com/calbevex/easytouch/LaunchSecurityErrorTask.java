/*
 * Posted by LaunchPackageTask when the fallback launch throws a SecurityException. It shows the
 * security error message using the parent task's service.
 */
package com.calbevex.easytouch;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;

final class LaunchSecurityErrorTask implements Runnable {
    final LaunchPackageTask parent;

    LaunchSecurityErrorTask(LaunchPackageTask launchPackageTask) {
        this.parent = launchPackageTask;
    }

    @Override
    public final void run() {
        EasyTouchService.showMessage(parent.service.getApplicationContext(), R.string.error_security_exception);
    }
}
