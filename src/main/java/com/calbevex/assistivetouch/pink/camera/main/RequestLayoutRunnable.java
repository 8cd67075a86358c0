package com.calbevex.assistivetouch.pink.camera.main;

/**
 * Runnable to request a layout pass on the preview view.
 */

// 1. Request layout on preview view
final class RequestLayoutRunnable implements Runnable {
   final CameraCore owner;

   RequestLayoutRunnable(CameraCore owner) {
      this.owner = owner;
   }

   /**
    * requestLayout must be called on the UI thread; posting this lets other threads trigger it.
    */
   public final void run() {
      // 2. Trigger a layout pass
      owner.previewView.requestLayout();
   }
}
