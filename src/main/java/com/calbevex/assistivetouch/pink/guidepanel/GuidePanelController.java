/*
 * A lazily created singleton holds the one pointer view and the optionally pressed view, and
 * playGuideAnimation calls dismiss first, so a new step removes the previous ring and unpresses
 * its view. The ring is added straight into the activity's decor view at margins that centre it on
 * the point. An animation set fades it in over the first quarter of the duration, then shrinks it
 * to 70% for the rest and keeps it shrunk. When the set ends, the pressed view is released and the
 * callback runs, but the ring stays on screen until dismiss.
 */
package com.calbevex.assistivetouch.pink.guidepanel;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.calbevex.assistivetouch.pink.callback.OnFinishListener;

/**
 * The first-run guide's pointer over a settings screen: a ring that appears at a point of the
 * screen (window coordinates), pulses like a tap for the given time, optionally presses the view
 * it points at, then tells the screen that the step is done. One guide shows at a time.
 */
public final class GuidePanelController {
    /**
     * Created on the first getInstance call, with no locking.
     */
    private static GuidePanelController instance;
    private View pointerView;
    private View pressedView;

    private GuidePanelController() {
    }

    public static GuidePanelController getInstance() {
        if (instance == null) {
            instance = new GuidePanelController();
        }
        return instance;
    }

    /**
     * Plays the pointer centred on (x, y) of the activity's window for duration ms; with press
     * set, target shows pressed meanwhile. Then callback.onFinish() runs.
     */
    public void playGuideAnimation(Activity activity, View target, int x, int y, boolean press,
            int duration, final OnFinishListener callback) {
        dismiss();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // 48 dp in pixels; e.g. density 2.0 gives a 96 px ring with an 8 px stroke (96 / 12).
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        View pointer = new View(activity);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setColor(0x55FFFFFF);
        ring.setStroke(size / 12, Color.WHITE);
        pointer.setBackgroundDrawable(ring);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        // The margins put the ring's centre on the point: with size 96 and x 300, leftMargin is
        // 252.
        params.leftMargin = x - size / 2;
        params.topMargin = y - size / 2;
        decor.addView(pointer, params);
        pointerView = pointer;
        if (press && target != null) {
            target.setPressed(true);
            pressedView = target;
        }

        // true makes the child animations share one interpolator.
        AnimationSet tap = new AnimationSet(true);
        AlphaAnimation appear = new AlphaAnimation(0.0f, 1.0f);
        // With duration 800 the fade runs from 0 to 200 ms and the pulse from 200 to 800 ms;
        // integer division drops any remainder.
        appear.setDuration(duration / 4);
        tap.addAnimation(appear);
        ScaleAnimation pulse = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setStartOffset(duration / 4);
        pulse.setDuration(duration * 3 / 4);
        tap.addAnimation(pulse);
        // Keeps the ring at 70% after the end instead of snapping it back to full size.
        tap.setFillAfter(true);
        tap.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Reads the field when the animation ends, not the target passed in; it is null if
                // dismiss ran in between.
                if (pressedView != null) {
                    pressedView.setPressed(false);
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        pointer.startAnimation(tap);
    }

    /** Takes the pointer away (the guide's screen is closing). */
    public void dismiss() {
        // Does nothing when no ring is up, so it can be called before any guide has played.
        if (pointerView != null) {
            pointerView.clearAnimation();
            ViewGroup parent = (ViewGroup) pointerView.getParent();
            // removeView runs only while the ring is still attached to a parent.
            if (parent != null) {
                parent.removeView(pointerView);
            }
            pointerView = null;
        }
        if (pressedView != null) {
            pressedView.setPressed(false);
            pressedView = null;
        }
    }
}
