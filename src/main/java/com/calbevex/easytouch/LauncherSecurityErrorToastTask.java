/*
 * Shows the same launcher security error message as LauncherSecurityErrorTask, also through the
 * application context of the service it was built with.
 */
package com.calbevex.easytouch;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;

final class LauncherSecurityErrorToastTask implements Runnable {
    final EasyTouchService service;

    LauncherSecurityErrorToastTask(EasyTouchService ets) {
        this.service = ets;
    }

    @Override
    public final void run() {
        EasyTouchService.showMessage(service.getApplicationContext(), R.string.error_security_exception_launcher);
    }
}
