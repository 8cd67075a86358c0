/*
 * Returning false passes every touch on to the view's own onTouchEvent, so its click, long click
 * and pressed state work as if no listener were set.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * The rows' plain touch handling: nothing is consumed, the view's own click handling runs.
 */
public final class RecentTaskDefaultTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
