/*
 * Runnable that scrolls QAndAHelpAcitivity's scrollView to the bottom with fullScroll(FOCUS_DOWN),
 * which also moves focus toward the bottom.
 */
package com.calbevex.easytouch.ui350;

import android.widget.ScrollView;

final class ScrollDownRunnable implements Runnable {
    final QAndAHelpAcitivity activity;

    ScrollDownRunnable(QAndAHelpAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
