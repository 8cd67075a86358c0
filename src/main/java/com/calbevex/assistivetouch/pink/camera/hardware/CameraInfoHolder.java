/*
 * Queries the Camera API for every camera once, on the first getInstance call, and keeps the
 * results. Its helpers check the camera id's range, so an unknown id yields false or the caller's
 * fallback instead of an exception.
 */
package com.calbevex.assistivetouch.pink.camera.hardware;

import android.hardware.Camera;

/**
 * The device's cameras, read once.
 */
public final class CameraInfoHolder {
   private static CameraInfoHolder instance;
   private final Camera.CameraInfo[] cameraInfo;

   private CameraInfoHolder() {
      // Each CameraInfo is filled in place by Camera.getCameraInfo. The array index is the camera
      // id that Camera.open expects.
      int count = Camera.getNumberOfCameras();
      cameraInfo = new Camera.CameraInfo[count];
      for (int i = 0; i < count; i++) {
         cameraInfo[i] = new Camera.CameraInfo();
         Camera.getCameraInfo(i, cameraInfo[i]);
      }
   }

   /**
    * Synchronized, so two threads calling it first cannot both build a holder and query the
    * hardware twice.
    */
   public static synchronized CameraInfoHolder getInstance() {
      if (instance == null) {
         instance = new CameraInfoHolder();
      }
      return instance;
   }

   /**
    * One entry per camera id.
    */
   public final Camera.CameraInfo[] getCameraInfo() {
      // Returns the holder's own array, so a caller that writes into it changes what every later
      // caller sees.
      return cameraInfo;
   }

   public final boolean isFrontFacing(int cameraId) {
      // Out-of-range ids, negative ones included, count as not front-facing.
      return cameraId >= 0 && cameraId < cameraInfo.length
              && cameraInfo[cameraId].facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
   }

   /**
    * The angle the camera's sensor is mounted at, which turns its image on the display; for a
    * camera id the device doesn't have, the given orientation.
    */
   public final int getDisplayOrientation(int cameraId, int orientation) {
      if (cameraId < 0 || cameraId >= cameraInfo.length) {
         return orientation;
      }
      return cameraInfo[cameraId].orientation;
   }
}
