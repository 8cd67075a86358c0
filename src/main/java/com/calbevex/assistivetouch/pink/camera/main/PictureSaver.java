package com.calbevex.assistivetouch.pink.camera.main;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.calbevex.assistivetouch.pink.camera.utils.ImageManager;

/**
 * Saves taken pictures and requests preview frames for capture.
 * When not capturing, a picture is saved, a new picture intent is broadcast
 * and the focus timer is scheduled; otherwise the data is kept as pending.
 *
 * @see Intent
 */

// 1. Provides save and preview-frame-request operation for CameraCore
final class PictureSaver {
   byte[] pendingData;
   final CameraCore owner;
   private Uri savedUri;

   private PictureSaver(CameraCore owner) {
      this.owner = owner;
   }

   PictureSaver(CameraCore owner, byte marker) {
      this(owner);
   }

   /**
    * Returns the byte count from insertImage's one-element out array. On any exception it returns
    * 0 and clears savedUri.
    */
   private int saveJpeg(byte[] data) {
      int byteCount;

      try {
         long now = System.currentTimeMillis();
         String fileBase = CameraCore.buildFileName(owner, now);
         String fileName = fileBase + ".jpg";
         int[] lengthOut = new int[1];

         savedUri = ImageManager.insertImage(owner.contentResolver,
                 fileBase, now, ImageManager.imageDirectory, fileName, data, lengthOut);

         byteCount = lengthOut[0];
      } catch(Exception e) {
         Log.e(CameraCore.logTag, "Failed to save picture", e);
         savedUri = null;
         byteCount = 0;
      }

      return byteCount;
   }

   public final int savePicture(byte[] data) {
      int byteCount;
      if(!owner.capturing) {
         // This must run before the broadcast and onPictureSaved, which both read the savedUri
         // that saveJpeg sets.
         byteCount = saveJpeg(data);

         // 2. Notify other apps that a new picture was added.
         owner.context.sendBroadcast(new Intent("com.android.camera.NEW_PICTURE", this.savedUri));

         CameraCore.endCameraOp();
         CameraCore.onPictureSaved(owner, data, byteCount,
                 owner.pictureSaver.savedUri);

         // 4. Schedule the focus timer after each save
         owner.focusTimer.schedule(500);
      } else {
         // 3. Capture in progress : keep the data as pending
         byteCount = 0;
         // Only the latest frame is kept; a second save while capturing overwrites it.
         pendingData = data;
      }

      return byteCount;
   }

   public final void requestPreviewFrame() {
      // 1. Skip if camera already released or currently in preview state 2
      if(owner.released || owner.previewState == 2) {
         return;
      }

      // 2. Stamp the preview-request time and reset shot-lag counters
      owner.previewStartTime = System.currentTimeMillis();
      // Zeroed so that PictureTakenCallback falls back to postViewTime if the raw callback does
      // not fire for this shot.
      owner.rawPictureTime = 0L;

      // 3. Clear any earlier preview callback state
      CameraCore.resetPreviewState(owner);

      // 4. Register the callback (if camera is open) and request exactly one frame
      PictureSaver saver = owner.pictureSaver;

      // With no open camera nothing is registered and no picture follows. The one-shot callback is
      // dropped by the framework after its first frame.
      if(saver.owner.camera != null) {
         CameraCore.setupPreviewCallback(saver.owner);
         saver.owner.camera.setOneShotPreviewCallback(saver.owner.previewCallback);
      }
   }
}
