/*
 * Runnable that finishes GestureSelectActivity350 when BootGuideView.showing is false. In every
 * case it then calls animateTo with the stored start and end values.
 */
package com.calbevex.easytouch.ui350;

final class DelayedGestureRunnable implements Runnable {
    final GestureSelectActivity350 activity;
    final int start;
    final int end;

    DelayedGestureRunnable(GestureSelectActivity350 a, int s, int e) {
        activity = a;
        start = s;
        end = e;
    }

    public final void run() {
        if (!BootGuideView.showing)
            activity.finish();
        activity.animateTo(start, end);
    }
}
