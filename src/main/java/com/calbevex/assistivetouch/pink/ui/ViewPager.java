/*
 * Adds three helpers to the support ViewPager: a listener for page selection only, a current-page
 * getter and a jump back to page zero.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The panels' pager: the support library's ViewPager with its page helpers.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Tells the listener of every page that becomes selected. */
    public final void addOnPageSelectedListener(final OnPageSelectedListener listener) {
        // Each call adds a new wrapper and keeps no reference to it, so listeners accumulate and
        // cannot be removed.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }
        });
    }

    public final int getCurrentPage() {
        return getCurrentItem();
    }

    /** Back to the first page at once. */
    public final void resetPage() {
        // Passing false skips the smooth scroll, so page 0 shows without animation.
        setCurrentItem(0, false);
    }
}
