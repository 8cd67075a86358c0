/*
 * Darkens an ImageView while it is pressed, by adding a colour filter on ACTION_DOWN and clearing
 * it when the gesture ends.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Press feedback on a recent task's icon: the icon is darkened while the finger is down and
 * restored when it lifts or leaves. The touch is not consumed, so the row's click and long click
 * still run.
 */
public final class RecentTaskIconTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any other view is left alone and its touch passes through.
        if (!(v instanceof ImageView)) {
            return false;
        }
        ImageView icon = (ImageView) v;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Black at alpha 96 of 255 is blended over the icon's own pixels only (SRC_ATOP),
                // so its transparent areas stay clear.
                icon.setColorFilter(Color.argb(96, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // ACTION_OUTSIDE also clears the filter, so the icon is not left dark when the touch
            // is reported outside the view.
            case MotionEvent.ACTION_OUTSIDE:
                icon.clearColorFilter();
                break;
            default:
                break;
        }
        return false;
    }
}
