package com.calbevex.assistivetouch.pink.camera.main;

import android.hardware.Camera;

/**
 * Shutter callback.
 * Records the shutter time, computes the shutter lag from the preview
 * request time and calls notifyShutter() on its owner.
 */

final class ShutterTimeCallback implements Camera.ShutterCallback {
   final CameraCore owner;

   private ShutterTimeCallback(CameraCore owner) {
      this.owner = owner;
   }

   ShutterTimeCallback(CameraCore owner, byte marker) {
      this(owner);
   }

   /**
    * The lag includes waiting for the preview frame, because previewStartTime is stamped in
    * requestPreviewFrame; a shot that skips that path measures from a stale time.
    */
   public final void onShutter() {
      // 1. Capture the instant of the shutter
      owner.shutterTime = System.currentTimeMillis();

      // 2. Compute time elapsed from preview request to shutter
      owner.shutterLag = owner.shutterTime - owner.previewStartTime;

      // 3. Notify the owner
      owner.notifyShutter();
   }
}
