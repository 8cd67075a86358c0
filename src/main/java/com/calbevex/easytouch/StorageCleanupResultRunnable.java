/*
 * Runs on the service handler with the success flag passed on by StorageCleanupObserver, and
 * records it through LogUtils.trace.
 */
package com.calbevex.easytouch;

import com.calbevex.simpletools.common.log.LogUtils;

final class StorageCleanupResultRunnable implements Runnable {
    final StorageCleanupObserver observer;
    final boolean succeeded;

    StorageCleanupResultRunnable(StorageCleanupObserver agent,
                                 boolean success) {
        observer = agent;
        succeeded = success;
    }

    @Override
    public final void run() {
        String logText = "succeeded=" + succeeded;
        LogUtils.trace();
    }
}
