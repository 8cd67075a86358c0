/*
 * Shows the error_security_exception string through EasyTouchService.showMessage. It uses the
 * application context of the service held by the LaunchPackageRunnable that posted it after a
 * SecurityException.
 */
package com.calbevex.easytouch;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;

final class SecurityErrorRunnable implements Runnable {
    final LaunchPackageRunnable launcher;

    SecurityErrorRunnable(LaunchPackageRunnable atomicLauncher) {
        launcher = atomicLauncher;
    }

    @Override
    public final void run() {
        EasyTouchService.showMessage(launcher.service.getApplicationContext(),
                R.string.error_security_exception);
    }
}
