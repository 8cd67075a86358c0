/*
 * Listens to the intro animator that MainHandler starts, and calls
 * ClientMainActivity.fadeInActions on the handler's activity when that animator ends. Cancel,
 * repeat and start callbacks do nothing.
 */
package com.calbevex.easytouch.ui350;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

final class AnimationEndListener
    implements AnimatorListener
{
    final MainHandler handler;

    AnimationEndListener(MainHandler h)
    {
        handler = h;
    }

    public final void onAnimationCancel(Animator animator)
    {
    }

    public final void onAnimationEnd(Animator animator)
    {
        ClientMainActivity.fadeInActions(handler.activity);
    }

    public final void onAnimationRepeat(Animator animator)
    {
    }

    public final void onAnimationStart(Animator animator)
    {
    }
}
