/*
 * Places the view by translation so that its centre lands on a screen point, shows it, runs the
 * animation built by buildAnimation, then hides it and calls the listener. Subclasses change only
 * buildAnimation and so keep the placement and the end handling.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * The memory-clean animation, the current clean animation (themes after version 11, and the built-in theme): the broom spins twice while it grows in and shrinks away. It plays centred on the tapped panel item or on the float
 * button's position, then hides and tells its listener.
 */
public class CleanMasterAnimNewView extends ImageView {
    /**
     * The whole animation in milliseconds; the grow and shrink steps each take a third of it.
     */
    private static final long DURATION = 1200;

    public CleanMasterAnimNewView(Context context) {
        super(context);
    }

    public CleanMasterAnimNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Plays over the given view (a panel item); fromPanel is true when it was tapped in a panel. */
    public void play(View anchor, boolean fromPanel, TouchActionListener listener) {
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        // Turns the anchor's top-left screen position into its centre by adding half its width and
        // height.
        playCleanAnimation(new int[] {anchorLocation[0] + anchor.getWidth() / 2,
                anchorLocation[1] + anchor.getHeight() / 2}, fromPanel, listener);
    }

    /** Plays centred on a screen position {x, y} (the float button's centre). */
    public void playCleanAnimation(int[] position, boolean fromPanel, final TouchActionListener listener) {
        View parent = (View) getParent();
        int[] parentLocation = new int[2];
        // With no parent the offset stays {0, 0}, so the position is treated as if it were
        // relative to this view's own layout.
        if (parent != null) {
            parent.getLocationOnScreen(parentLocation);
        }
        // Subtracts the parent's screen position and this view's layout position, then half its
        // size: target (500, 800), parent at (0, 60), view at (0, 0) sized 100x100 gives
        // translation (450, 690), putting the centre at (500, 800).
        setTranslationX(position[0] - parentLocation[0] - getLeft() - getWidth() / 2.0f);
        setTranslationY(position[1] - parentLocation[1] - getTop() - getHeight() / 2.0f);
        setVisibility(View.VISIBLE);
        // The view is made visible before the animation starts, so it shows from the first frame.
        startAnimation(buildAnimation(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden first, so the listener sees the view already gone.
                setVisibility(View.GONE);
                if (listener != null) {
                    listener.onTouchAction();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        }));
    }

    /**
     * AnimationSet(true) makes the children share one interpolator. The spin runs the whole 1200
     * ms, with two full turns around the centre.
     */
    protected Animation buildAnimation(Animation.AnimationListener listener) {
        AnimationSet set = new AnimationSet(true);
        RotateAnimation spin = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(DURATION);
        set.addAnimation(spin);
        ScaleAnimation grow = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Grows from 20% to full size over the first 400 ms.
        grow.setDuration(DURATION / 3);
        set.addAnimation(grow);
        ScaleAnimation shrink = new ScaleAnimation(1.0f, 0.2f, 1.0f, 0.2f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Shrinks back to 20% over the last 400 ms, from 800 ms to 1200 ms.
        shrink.setStartOffset(DURATION * 2 / 3);
        shrink.setDuration(DURATION / 3);
        set.addAnimation(shrink);
        set.setAnimationListener(listener);
        return set;
    }

    /** Stops a running animation and hides the view (the panel is being rebuilt). */
    public void release() {
        // setAnimation(null) drops the running animation before clearAnimation, and the view is
        // hidden.
        setAnimation(null);
        clearAnimation();
        setVisibility(View.GONE);
    }
}
