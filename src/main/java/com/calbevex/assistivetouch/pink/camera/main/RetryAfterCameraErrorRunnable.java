package com.calbevex.assistivetouch.pink.camera.main;

/**
 * Retries opening the camera after a camera open error.
 */


// 1. Posted by InitTask to retry open after a camera error.
final class RetryAfterCameraErrorRunnable implements Runnable {
   final InitTask task;

   RetryAfterCameraErrorRunnable(InitTask task) {
      this.task = task;
   }

   /**
    * Runs on mainHandler's thread; only the owner's context and handler are passed on.
    */
   public final void run() {
      // 2. Retry opening the camera.
      CameraCore core = task.owner;
      CameraCore.retryOpen(task.owner.context, task.owner.mainHandler);
   }
}
