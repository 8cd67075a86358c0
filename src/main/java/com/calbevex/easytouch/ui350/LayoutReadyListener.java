/*
 * One-shot layout listener for GestureSelectActivity350. It finishes the activity when
 * BootGuideView.showing is false, positions the panel, and then unregisters itself.
 */
package com.calbevex.easytouch.ui350;

import android.view.ViewTreeObserver;

final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GestureSelectActivity350 activity;

    LayoutReadyListener(GestureSelectActivity350 a) {
        activity = a;
    }

    public final void onGlobalLayout() {
        if (!BootGuideView.showing) {
            activity.finish();
        }
        activity.positionPanel();
        // Unregistering keeps positionPanel from running again on later layout passes.
        activity.gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
