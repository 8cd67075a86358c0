/*
 * No-op base for nineoldandroids animator listeners that belong to a ClientMainActivity.
 * Subclasses override only the events they need and reach the activity through owner.
 */
package com.calbevex.easytouch.ui350;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

/**
 * An animator listener of the hub that does nothing by default; subclasses take the events they need.
 */
class ClientAnimatorListener
    implements AnimatorListener
{
    /**
     * The activity that subclasses act on when their events fire.
     */
    final ClientMainActivity owner;

    ClientAnimatorListener(ClientMainActivity a)
    {
        owner = a;
    }

    public void onAnimationCancel(Animator animator)
    {
    }

    public void onAnimationEnd(Animator animator)
    {
    }

    public void onAnimationRepeat(Animator animator)
    {
    }

    public void onAnimationStart(Animator animator)
    {
    }
}
