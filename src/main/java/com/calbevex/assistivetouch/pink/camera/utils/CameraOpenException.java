/*
 * Checked exception for a failed camera open, carrying either a message or the underlying cause.
 */
package com.calbevex.assistivetouch.pink.camera.utils;

/**
 * The camera could not be opened: it is missing, or held by another app, or the camera service
 * refused it.
 */
public class CameraOpenException extends Exception {

   public CameraOpenException(String message) {
      super(message);
   }

   public CameraOpenException(Throwable cause) {
      super(cause);
   }
}
