package com.calbevex.assistivetouch.pink.camera.main;

import android.hardware.Camera;

import com.calbevex.assistivetouch.pink.camera.hardware.CameraInfoHolder;

/**
 * One-shot preview callback that sets the JPEG rotation and takes the picture.
 */


// 1. Takes a picture when a preview frame arrives.
final class PreviewFrameCallback implements Camera.PreviewCallback {
   final CameraCore owner;

   public PreviewFrameCallback(CameraCore owner) {
      this.owner = owner;
   }

   public final void onPreviewFrame(byte[] rawFrame, Camera camera) {
      // 2. Discard any pending picture data
      PictureSaver saver = owner.pictureSaver;
      saver.pendingData = null;

      int jpegRotation;

      // -1 means no orientation reading yet, so the JPEG is written with rotation 0.
      if(saver.owner.orientation != -1) {
         // 3. Map current display orientation to sensor-relative JPEG rotation
         CameraInfoHolder holder = CameraInfoHolder.getInstance();

         // Front example: display 270, orientation 90 gives (360+270-90)%360 = 180. The +360 keeps
         // the result non-negative, because Java % keeps the dividend's sign. Rear example: 90 and
         // 270 give (90+270)%360 = 0.
         if(holder.isFrontFacing(saver.owner.cameraId)) {
            // 4. Front camera : compensate for the mirrored sensor
            jpegRotation = (360 + holder.getDisplayOrientation(saver.owner.cameraId,
                    saver.owner.orientation) -
                    saver.owner.orientation) % 360;
         } else {
            // 5. Rear-camera forward rotation
            jpegRotation = (holder.getDisplayOrientation(saver.owner.cameraId,
                    saver.owner.orientation) + saver.owner.orientation) % 360;
         }
      } else {
         jpegRotation = 0;
      }

      // 6. Apply rotation and GPS metadata to parameters before snapshot
      saver.owner.parameters.setRotation(jpegRotation);
      saver.owner.parameters.removeGpsData();
      saver.owner.parameters.setGpsTimestamp(System.currentTimeMillis() / 1000L);
      // The parameters must be applied before takePicture so the rotation and GPS timestamp belong
      // to this shot.
      saver.owner.camera.setParameters(saver.owner.parameters);

      // 7. Begin camera op and mute the stream before takePicture fires
      CameraCore.beginCameraOp();
      saver.owner.audioManager.setStreamMute(1, true);

      // 8. Fire the capture, passing shutter, raw, post-view, and final picture callbacks
      saver.owner.camera.takePicture(saver.owner.shutterCallback,
              saver.owner.rawCallback,
              saver.owner.postViewCallback,
              new PictureTakenCallback(saver.owner));

      // 9. Clear the frame-requested flag
      saver.owner.frameRequested = false;
      CameraCore.endCameraOp();
   }
}
