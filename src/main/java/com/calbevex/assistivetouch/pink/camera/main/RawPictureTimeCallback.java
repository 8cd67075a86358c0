package com.calbevex.assistivetouch.pink.camera.main;

import android.hardware.Camera;

/**
 * Raw picture callback.
 * This callback is set to get the rawPictureTime
 * needed to calculate the capture time interval at the end of the process.
 */

final class RawPictureTimeCallback implements Camera.PictureCallback {
   final CameraCore owner;

   private RawPictureTimeCallback(CameraCore owner) {
      this.owner = owner;
   }

   RawPictureTimeCallback(CameraCore owner, byte marker) {
      this(owner);
   }

   public final void onPictureTaken(byte[] rawData, Camera camera) {
      // Only the timestamp is used; the raw bytes are ignored. A non-zero value makes
      // captureDuration start here instead of at postViewTime.
      owner.rawPictureTime = System.currentTimeMillis();
   }
}
