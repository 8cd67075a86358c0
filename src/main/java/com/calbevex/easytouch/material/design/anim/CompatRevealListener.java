/*
 * Passes the start and end events of a nineoldandroids animator on to an AnimationCallback and
 * drops cancel and repeat. Only the callback field is read here.
 */
package com.calbevex.easytouch.material.design.anim;

import com.nineoldandroids.animation.Animator;

/**
 * Hands the compat animator's start and end on to the reveal's callback. A cancel is followed by
 * an end, so the callback hears start and end once each.
 */
final class CompatRevealListener implements Animator.AnimatorListener
{
  final CompatRevealAnimation animation;
  final AnimationCallback callback;

  CompatRevealListener(CompatRevealAnimation animation, AnimationCallback callback)
  {
    this.animation = animation;
    this.callback = callback;
  }

  public final void onAnimationStart(Animator animator)
  {
    callback.onAnimationStart();
  }

  public final void onAnimationEnd(Animator animator)
  {
    callback.onAnimationEnd();
  }

  /**
   * Empty on purpose. The animator calls onAnimationEnd after a cancel, and that call already
   * reports the end.
   */
  public final void onAnimationCancel(Animator animator)
  {
  }

  /**
   * Repeats are not passed on, so a repeating animator still reports a single start and a single
   * end.
   */
  public final void onAnimationRepeat(Animator animator)
  {
  }
}
