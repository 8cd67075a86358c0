package com.calbevex.assistivetouch.pink.camera.main;

import com.calbevex.assistivetouch.pink.camera.utils.CameraSettings;
import com.calbevex.easytouch.OrientationCallback;

/**
 * Sensor-based orientation listener.
 * Called whenever the device's physical orientation changes.
 * It :
 * - Quantizes the angle via quantizeOrientation.
 * - Updates the rotation (orientation + user offset) if it changed.
 * - Calls updateRotation to apply the new rotation.
 * - Saves the settings via {@link CameraSettings}.
 *
 * @see CameraCore#quantizeOrientation(int)
 * @see CameraCore#updateRotation(CameraCore, int)
 */

// 1. Listen for orientation changes and update camera rotation
final class OrientationListener implements OrientationCallback {
   final CameraCore owner;

   OrientationListener(CameraCore owner) {
      this.owner = owner;
   }

   @Override
   public final void onOrientation(int rawOrientation) {
      // -1 carries no angle, so orientation, rotation and the saved settings all stay as they
      // were.
      if(rawOrientation != -1) {
         // 2. Quantize the orientation and if changed, compute full rotation (orientation + user offset)
         owner.orientation = CameraCore.quantizeOrientation(rawOrientation);
         // The user offset is re-read on every reading, so changing it alone also triggers the
         // rotation update below.
         int newRotation = owner.orientation +
                 CameraSettings.getRotation(owner.context);

         // updateRotation runs only when the sum changes, but saveSettings runs on every valid
         // reading.
         if(owner.rotation != newRotation) {
            owner.rotation = newRotation;
            CameraCore.updateRotation(owner, owner.rotation);
         }

         // 3. Save the camera settings.
         CameraSettings.saveSettings(owner.context, owner.cameraId, owner.camera);
      }
   }
}
