/*
 * Debounces auto-focus: schedule removes any pending run from the owner's main handler before
 * posting again, so only the latest delay fires, and run calls owner.startFocus on that handler's
 * thread.
 */
package com.calbevex.assistivetouch.pink.camera.main;

/**
 * Starts an auto-focus on the preview after a delay; a new schedule replaces the pending one.
 */
final class FocusTimer implements Runnable {
   final CameraCore owner;

   FocusTimer(CameraCore owner) {
      this.owner = owner;
   }

   final void schedule(long delay) {
      owner.mainHandler.removeCallbacks(this);
      owner.mainHandler.postDelayed(this, delay);
   }

   final void cancel() {
      owner.mainHandler.removeCallbacks(this);
   }

   public final void run() {
      owner.startFocus();
   }
}
