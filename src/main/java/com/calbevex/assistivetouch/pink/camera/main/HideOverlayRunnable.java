package com.calbevex.assistivetouch.pink.camera.main;

import android.view.View;

/**
 * Runnable to hide all overlay camera controls from view.
 * Sets all UI views to INVISIBLE (not GONE), preserving layout space.
 *
 * @see ShowOverlayRunnable
 */

// 1. Hide all overlay views
final class HideOverlayRunnable implements Runnable {
    final CameraCore owner;

    HideOverlayRunnable(CameraCore owner) {
        this.owner = owner;
    }

    /**
     * setVisibility must run on the UI thread, so post this rather than calling run() from a
     * worker. INVISIBLE leaves layout untouched, so the preview does not shift. Keep this view
     * list identical to ShowOverlayRunnable's.
     */
    public final void run() {
        // 2. Set all control views to INVISIBLE (keeps layout space)
        owner.topBar.setVisibility(View.INVISIBLE);
        owner.zoomBar.setVisibility(View.INVISIBLE);
        owner.flashButton.setVisibility(View.INVISIBLE);
        owner.shutterButton.setVisibility(View.INVISIBLE);
    }
}
