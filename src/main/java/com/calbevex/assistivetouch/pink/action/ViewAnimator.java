/*
 * Builds a combined scale-and-fade animation in one helper, which four entry points use in both
 * directions. animateIn and showReveal grow the view; startCircularAnimation and hideReveal shrink
 * it. Each pivots on a point given in the view's own pixels.
 */
package com.calbevex.assistivetouch.pink.action;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * The grow and shrink animations of the panels, centred on a point of the view (the float
 * button's position) and as long as the "anim_duation" setting.
 */
public final class ViewAnimator {

    private ViewAnimator() {
    }

    private static Animation build(boolean show, int x, int y, Animation.AnimationListener listener) {
        AnimationSet set = new AnimationSet(true);
        // Showing runs scale and alpha from 0 to 1, and hiding runs them from 1 to 0.
        float from = show ? 0f : 1f;
        float to = show ? 1f : 0f;
        set.addAnimation(new ScaleAnimation(from, to, from, to,
                Animation.ABSOLUTE, x, Animation.ABSOLUTE, y));
        set.addAnimation(new AlphaAnimation(from, to));
        set.setDuration(DeviceSettings.getAnimDuration());
        // After hiding, the final shrunk, transparent frame is kept so the view does not snap back
        // to full size at the end; showing needs no fill because its end state equals the normal
        // view.
        set.setFillAfter(!show);
        if (listener != null) {
            set.setAnimationListener(listener);
        }
        return set;
    }

    /** Grows the view out of the point (x, y). */
    public static void animateIn(View view, int x, int y, Animation.AnimationListener listener) {
        view.startAnimation(build(true, x, y, listener));
    }

    /** Shrinks the view into the point (x, y). */
    public static void startCircularAnimation(View view, int x, int y, Animation.AnimationListener listener) {
        view.startAnimation(build(false, x, y, listener));
    }

    public static void showReveal(View view, int x, int y, Animation.AnimationListener listener) {
        view.startAnimation(build(true, x, y, listener));
    }

    public static void hideReveal(View view, int x, int y, Animation.AnimationListener listener) {
        view.startAnimation(build(false, x, y, listener));
    }
}
