package com.calbevex.assistivetouch.pink.camera.main;

import android.hardware.Camera;

/**
 * Post-view picture callback.
 * This callback is set to get the post-view time
 * needed to calculate the capture time interval at the end of the process.
 *
 * @see PictureTakenCallback#onPictureTaken(byte[] , android.hardware.Camera)
 */

final class PostViewTimeCallback implements Camera.PictureCallback {
   final CameraCore owner;

   private PostViewTimeCallback(CameraCore owner) {
      this.owner = owner;
   }

   PostViewTimeCallback(CameraCore owner, byte marker) {
      this(owner);
   }

   public final void onPictureTaken(byte[] postViewData, Camera camera) {
      // This time is the start of captureDuration only when rawPictureTime is still 0 at the time
      // the JPEG callback fires.
      owner.postViewTime = System.currentTimeMillis();
   }
}
