package com.calbevex.assistivetouch.pink.camera.main;

import android.os.MessageQueue;

import com.calbevex.assistivetouch.pink.camera.utils.ImageManager;

/**
 * Idle handler that clears the image cache once the main thread is idle.
 */

// 1. Clear the image cache when main thread is idle; returning false removes the handler after one run
final class CleanupIdleHandler implements MessageQueue.IdleHandler {
   final CameraCore owner;

   CleanupIdleHandler(CameraCore owner) {
      this.owner = owner;
   }

   /**
    * Runs only once the queue it was added to has no due messages; the owner reference is not used
    * here.
    */
   public final boolean queueIdle() {
      // 2. Clear the cache
      ImageManager.clearCache();
      return false;
   }
}
