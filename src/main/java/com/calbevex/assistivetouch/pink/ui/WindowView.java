/*
 * An AbsoluteLayout that gives an optional OnKeyListener the first chance at every key event
 * reaching it, before normal dispatch.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

public class WindowView extends AbsoluteLayout {
    private Context context;
    private View.OnKeyListener keyListener;

    public WindowView(Context context) {
        super(context);
        this.context = context;
    }

    public WindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public WindowView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        this.context = context;
    }

    public final void setKeyListener(View.OnKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The listener is called with this view and the event's key code; if it returns true the
        // event stops here, and with no listener set every event goes to the superclass.
        if ((this.keyListener != null)
                && (this.keyListener.onKey(this, event.getKeyCode(), event)))
            return true;
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

}
