package com.calbevex.assistivetouch.pink.camera.main;

import android.hardware.Camera;

import com.calbevex.assistivetouch.pink.camera.hardware.CameraInfoHolder;

/**
 * JPEG picture callback.
 * Unmutes the system stream and, if the camera is not released, records the
 * capture duration, schedules finishing the capture, saves the picture,
 * resets the preview and measures the post-processing time.
 *
 * @see PictureSaver#savePicture(byte[])
 */

// 1. Implements the picture-taken post-processing callback.
final class PictureTakenCallback implements Camera.PictureCallback {
   final CameraCore owner;

   public PictureTakenCallback(CameraCore owner) {
      this.owner = owner;
   }

   public final void onPictureTaken(byte[] capturedData, Camera camera) {
      // 2. Begin camera op
      CameraCore.beginCameraOp();

      // 3. Unmute the stream after the shutter sound
      owner.audioManager.setStreamMute(1, false);

      // The unmute comes before the released check, so stream 1, muted in PreviewFrameCallback, is
      // restored even after release.
      if(!owner.released) {
         // 4. Stamp when the picture callback fired
         owner.pictureTakenTime = System.currentTimeMillis();

         // 5. Capture duration in milliseconds
         if(owner.rawPictureTime != 0L) {
            owner.captureDuration = (owner.pictureTakenTime - owner.rawPictureTime);
         } else {
            owner.captureDuration = (owner.pictureTakenTime - owner.postViewTime);
         }

         // 6. If not capturing, finish now or schedule finishing the capture
         if(!owner.capturing) {
            // Keeps 1200 (front) or 400 (rear) between capture and finish. For example, a rear
            // capture of 150 waits 250; one of 500 gives -100, so finishCapture runs at once.
            long delay = (CameraInfoHolder.getInstance().isFrontFacing(owner.cameraId) ? 1200L : 400L) - owner.captureDuration;

            if(delay < 0L) {
               owner.finishCapture();
            } else {
               owner.mainHandler.sendEmptyMessageDelayed(102, delay);
            }
         }

         // 7. Save the picture (kept as pending if capturing)
         owner.pictureSaver.savePicture(capturedData);

         // 8. Reset the preview
         owner.resetPreview();

         if(owner.zoomLevel <= 0) {
            owner.setZoom(owner.zoomLevel);
         }

         // 9. Measure post-processing wall-clock time
         if(!owner.mainHandler.hasMessages(102)) {
            // Measured only when no message 102 is pending. Otherwise pictureTakenTime stays set.
            long now = System.currentTimeMillis();
            owner.postProcessDuration = now - owner.pictureTakenTime;
            owner.pictureTakenTime = 0L;
         }

         if(owner.capturing) {
            CameraCore.resumeCapture(owner);
         }

         // 10. If focus is needed, schedule the focus timer immediately.
         if(owner.needsFocus) {
            owner.focusTimer.schedule(0);
         }
      }
   }
}
