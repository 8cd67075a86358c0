package com.calbevex.assistivetouch.pink.camera.main;

import com.calbevex.assistivetouch.pink.camera.hardware.CameraInfoHolder;

/**
 * Runnable that applies the current camera settings to the UI.
 * <p>
 * Retrieves the current camera info from
 * {@link com.calbevex.assistivetouch.pink.camera.hardware.CameraInfoHolder} and pushes it to the
 * info view for display.
 *
 * @see com.calbevex.assistivetouch.pink.camera.hardware.CameraInfoHolder
 */

// 1. Push camera info snapshot to the UI view
final class ApplyCameraSettingsRunnable implements Runnable {
   final CameraCore owner;

   ApplyCameraSettingsRunnable(CameraCore owner) {
      this.owner = owner;
   }

   /**
    * The holder is read when run() executes, not at construction, so a delayed post shows the info
    * current at that moment. Runs on the UI thread because it touches a view.
    */
   public final void run() {
      // Fetch the latest camera info from the holder and update the view
      owner.infoView.setInfo(CameraInfoHolder.getInstance().getCameraInfo());
   }
}
