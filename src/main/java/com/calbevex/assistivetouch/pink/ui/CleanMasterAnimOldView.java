/*
 * Adapts the parent's placement and end handling to a TouchHideListener, wrapping it in a
 * TouchActionListener, and swaps in its own animation through buildAnimation. A bare null argument
 * is ambiguous between the two listener overloads, so a caller must pass a typed value.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;

/**
 * The memory-clean animation of older themes: the broom turns once while it fades out. It is placed,
 * hidden and reported as CleanMasterAnimNewView's, to a TouchHideListener.
 */
public class CleanMasterAnimOldView extends CleanMasterAnimNewView {
    /**
     * Total length in milliseconds; the fade takes the second half.
     */
    private static final long DURATION = 900;

    public CleanMasterAnimOldView(Context context) {
        super(context);
    }

    public CleanMasterAnimOldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void play(View anchor, boolean fromPanel, TouchHideListener listener) {
        // The argument is a TouchActionListener, so this calls the inherited overload, not itself.
        play(anchor, fromPanel, toActionListener(listener));
    }

    public void playCleanAnimation(int[] position, boolean fromPanel, TouchHideListener listener) {
        playCleanAnimation(position, fromPanel, toActionListener(listener));
    }

    /**
     * A null listener stays null, so the inherited code skips the callback.
     */
    private static TouchActionListener toActionListener(final TouchHideListener listener) {
        if (listener == null) {
            return null;
        }
        return new TouchActionListener() {
            @Override
            public void onTouchAction() {
                listener.onTouchHide();
            }
        };
    }

    @Override
    protected Animation buildAnimation(Animation.AnimationListener listener) {
        AnimationSet set = new AnimationSet(true);
        RotateAnimation spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(DURATION);
        set.addAnimation(spin);
        AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
        // The fade starts at 450 ms and ends with the turn at 900 ms, so the broom is fully
        // transparent when the animation ends.
        fade.setStartOffset(DURATION / 2);
        fade.setDuration(DURATION / 2);
        set.addAnimation(fade);
        set.setAnimationListener(listener);
        return set;
    }
}
