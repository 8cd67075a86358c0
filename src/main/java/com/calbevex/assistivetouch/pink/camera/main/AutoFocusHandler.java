package com.calbevex.assistivetouch.pink.camera.main;

import android.hardware.Camera;

/**
 * Auto-focus callback of {@link CameraCore}.
 * Records the focus end time and duration, then evaluates {@link CameraCore#focusState}:
 * - 2: sets 3 (success) or 4 (failure) and requests a preview frame.
 * - 1: calls beginCameraOp() and sets 3 (success) or 4 (failure).
 * - otherwise nothing is done.
 * Finally calls onFocusFinished().
 *
 * @see Camera.AutoFocusCallback
 */

// 1. Handle the auto-focus complete callback
final class AutoFocusHandler implements Camera.AutoFocusCallback {
   final CameraCore owner;

   private AutoFocusHandler(CameraCore owner) {
      this.owner = owner;
   }

   AutoFocusHandler(CameraCore owner, byte marker) {
      this(owner);
   }

   /**
    * Timing is recorded for every callback, whatever the state; focusStartTime must have been set
    * when focus began.
    */
   public final void onAutoFocus(boolean success, Camera camera) {
      // 2. Record timing and evaluate state machine
      owner.focusEndTime = System.currentTimeMillis();
      owner.focusDuration = owner.focusEndTime - owner.focusStartTime;

      // The result is stored before requestPreviewFrame, so the state is already final when the
      // capture path starts.
      if(owner.focusState == 2) {
         // 3a. Set final state, then request a preview frame
         if(success) {
            owner.focusState = 3;
         } else {
            owner.focusState = 4;
         }

         owner.pictureSaver.requestPreviewFrame();
      } else if(owner.focusState == 1) {
         // 3b. Begin camera op and set final state
         CameraCore.beginCameraOp();

         if(success) {
            owner.focusState = 3;
         } else {
            owner.focusState = 4;
         }
      } else {
         int autoFocusageState = owner.focusState;
      }

      // Runs for every state, including states that change nothing above.
      owner.onFocusFinished();
   }
}
