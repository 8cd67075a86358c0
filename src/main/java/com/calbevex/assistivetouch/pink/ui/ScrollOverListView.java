/*
 * Lets a ScrollOverListener steer touch handling. The listener can claim a gesture in
 * onInterceptTouchEvent, consume its UP or CANCEL in onTouchEvent, and decide whether overScrollBy
 * keeps the vertical over-scroll distance or gets zero.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list that asks its ScrollOverListener whether to take a touch, whether a touch end is
 * consumed, and whether it may scroll past its edges. By default (NoOpScrollOverListener) it
 * behaves as a plain list.
 */
public class ScrollOverListView extends ListView {
    /**
     * Set at construction, so every override can call the listener without a null check.
     */
    private ScrollOverListener scrollOverListener = new NoOpScrollOverListener(this);

    public ScrollOverListView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the gesture from the child rows, and its remaining events come to
        // onTouchEvent.
        if (scrollOverListener.onInterceptTouch(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Only a gesture's end is offered to the listener; when the listener consumes it, the
        // list's own up handling is skipped.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && scrollOverListener.onTouchEnd(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
            int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Zero stops the list at its edges; the horizontal limit passes through unchanged.
        int maxOver = scrollOverListener.canScrollOver() ? maxOverScrollY : 0;
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOver, isTouchEvent);
    }
}
