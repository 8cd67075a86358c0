package com.calbevex.assistivetouch.pink.camera.main;

/**
 * Retries opening the camera after an unexpected error.
 */

final class RetryAfterGenericErrorRunnable implements Runnable {
    final InitTask task;

    RetryAfterGenericErrorRunnable(InitTask task) {
        this.task = task;
    }

    /**
     * Identical to the camera-error retry; both failure kinds are retried the same way.
     */
    public final void run() {
        // 2. Same retry strategy as camera errors.
        CameraCore core = task.owner;
        CameraCore.retryOpen(task.owner.context, task.owner.mainHandler);
    }
}
