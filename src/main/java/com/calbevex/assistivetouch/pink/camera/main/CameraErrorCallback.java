package com.calbevex.assistivetouch.pink.camera.main;

import android.hardware.Camera;

/**
 * Camera error callback.
 * When the media server dies, this sets the shared error flag
 * (cameraError) to true so it can be evaluated later.
 */

// 1. Camera error callback setting a static flag
final class CameraErrorCallback implements Camera.ErrorCallback {

   private CameraErrorCallback() {
   }

   CameraErrorCallback(byte flag) {
      this();
   }

   /**
    * 100 is Camera.CAMERA_ERROR_SERVER_DIED; other codes are ignored. The flag is static, shared
    * by all CameraCore instances, and never cleared here.
    */
   public final void onError(int error, Camera camera) {
      // 2. Media server died : set the shared flag.
      if (error == 100) {
         CameraCore.cameraError = true;
      }
   }
}
