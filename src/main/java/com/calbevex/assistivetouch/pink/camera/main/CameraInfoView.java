/*
 * Shows which camera is in use as a front or back marker followed by "n/total", and clears the
 * text when cameraId falls outside the array passed in.
 */
package com.calbevex.assistivetouch.pink.camera.main;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The mini camera's top-bar label: which of the device's cameras is in use.
 */
public class CameraInfoView extends TextView {
   /**
    * Index into the array given to setInfo, set by code in this package; it starts at 0.
    */
   int cameraId;

   public CameraInfoView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public final void setInfo(Camera.CameraInfo[] cameraInfo) {
      if (cameraId < 0 || cameraId >= cameraInfo.length) {
         setText(null);
         return;
      }
      boolean front = cameraInfo[cameraId].facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
      // E.g. cameraId 1 of two cameras, front-facing, shows the front marker then "2/2", since the
      // id is shown one-based.
      setText((front ? "\u25C9 " : "\u25CE ") + (cameraId + 1) + "/" + cameraInfo.length);
   }
}
