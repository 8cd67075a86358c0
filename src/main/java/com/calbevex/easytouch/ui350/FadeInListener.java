/*
 * Handles the end of the hub's fade-in view animation by making the two action rows and the
 * divider visible and setting the activity's playAnimation flag.
 */
package com.calbevex.easytouch.ui350;

import android.view.View;
import android.view.animation.Animation;

/**
 * The end of the intro: the actions stay shown, and a recreated hub skips the intro.
 */
final class FadeInListener
    implements Animation.AnimationListener
{
    final ClientMainActivity activity;

    FadeInListener(ClientMainActivity a)
    {
        activity = a;
    }

    public final void onAnimationEnd(Animation animation)
    {
        // The rows and divider appear only once the fade has ended, not while it runs.
        activity.actionLayout1.setVisibility(View.VISIBLE);
        activity.actionLayout2.setVisibility(View.VISIBLE);
        activity.horizontalLine.setVisibility(View.VISIBLE);
        activity.playAnimation = true;
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
    }
}
