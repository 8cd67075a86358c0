/*
 * A touch listener on the tab strip that never consumes the event.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * The strip scrolls by the user's drag as any horizontal scroll view does: the touch is left to
 * it.
 */
final class TitleIndicatorTouchListener implements View.OnTouchListener {
    final TitleIndicator indicator;

    TitleIndicatorTouchListener(TitleIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // False leaves the event unconsumed, so the strip's own onTouchEvent still handles
        // dragging and flinging.
        return false;
    }
}
