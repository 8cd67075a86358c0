/*
 * Reads and writes the mini camera's private preferences file, reopening it on every call through
 * prefs, so nothing is cached here. saveSettings writes the camera id and the flash mode through
 * one editor and applies them together.
 */
package com.calbevex.assistivetouch.pink.camera.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;

/**
 * The mini camera's stored settings: the user's rotation offset, the last camera and its flash
 * mode.
 */
public final class CameraSettings {
   private static final String PREFS = "mini_camera";

   private static SharedPreferences prefs(Context context) {
      return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
   }

   /**
    * Degrees added to the device orientation (0, 90, 180 or 270); 0 unless the user set one.
    */
   public static int getRotation(Context context) {
      // The stored int is returned as is, with no check that it is one of the four angles.
      return prefs(context).getInt("rotation", 0);
   }

   /**
    * The flash mode saved with the last settings, or null.
    */
   public static String getFlashMode(Context context) {
      return prefs(context).getString("flash_mode", null);
   }

   /**
    * Saves the camera in use and its flash mode. A camera that is not open saves only its id.
    */
   public static void saveSettings(Context context, int cameraId, Camera camera) {
      SharedPreferences.Editor editor = prefs(context).edit();
      // The id is written even when camera is null or reading its parameters fails.
      editor.putInt("camera_id", cameraId);
      if (camera != null) {
         try {
            editor.putString("flash_mode", camera.getParameters().getFlashMode());
         } catch (RuntimeException e) {
            // released meanwhile: the flash mode stays as it was
         }
      }
      // apply returns at once and writes to disk in the background.
      editor.apply();
   }
}
