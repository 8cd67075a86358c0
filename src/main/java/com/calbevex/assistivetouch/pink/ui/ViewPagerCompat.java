/*
 * A ViewPager that lets only left and right arrow-key scrolling through, drops touch interception
 * while scrollLocked is true, and turns any exception from touch handling into an unhandled event.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ViewPagerCompat extends ViewPager {
    private boolean scrollLocked = false;

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean arrowScroll(int direction) {
        if (scrollLocked) return false;
        // Up, down and any other direction return false without scrolling.
        switch (direction) {
            case View.FOCUS_LEFT:
                break;
            case View.FOCUS_RIGHT:
                break;
            default:
                return false;
        }
        return super.arrowScroll(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (scrollLocked) return false;
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flag = false;
        // If the superclass throws, the event is reported as not handled by returning false.
        try {
            flag = super.onTouchEvent(event);
        } catch (Exception exception) {
        }
        return flag;
    }

}
