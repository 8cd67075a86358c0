/*
 * Once posted, it smooth-scrolls the tab strip horizontally to the indicator's targetScroll.
 */
package com.calbevex.assistivetouch.pink.ui;

/**
 * Scrolls the tab strip to the position that moveIndicator worked out, keeping the selected tab
 * in view.
 */
final class TitleIndicatorScrollRunnable implements Runnable {
    final TitleIndicator indicator;

    TitleIndicatorScrollRunnable(TitleIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void run() {
        // targetScroll is read when the runnable runs, not when it is posted, so the last value
        // set before then wins.
        indicator.smoothScrollTo(indicator.targetScroll, 0);
    }
}
