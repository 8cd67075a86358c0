package com.calbevex.assistivetouch.pink.camera.main;

import android.view.View;

/**
 * Runnable to show all overlay camera controls.
 * Sets all UI views to VISIBLE.
 *
 * @see HideOverlayRunnable
 */

// 1. Show all overlay views
final class ShowOverlayRunnable implements Runnable {
   final CameraCore owner;

   ShowOverlayRunnable(CameraCore owner) {
      this.owner = owner;
   }

   public final void run() {
      // 2. Set all control views to VISIBLE
      owner.topBar.setVisibility(View.VISIBLE);
      owner.zoomBar.setVisibility(View.VISIBLE);
      owner.flashButton.setVisibility(View.VISIBLE);
      owner.shutterButton.setVisibility(View.VISIBLE);
   }
}
