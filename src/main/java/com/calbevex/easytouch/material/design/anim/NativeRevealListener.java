/*
 * Passes the start and end events of an android.animation animator on to an AnimationCallback and
 * drops cancel and repeat.
 */
package com.calbevex.easytouch.material.design.anim;

import android.animation.Animator;

/**
 * Same as CompatRevealListener, for the platform animator.
 */
final class NativeRevealListener implements Animator.AnimatorListener
{
  final NativeRevealAnimation animation;
  final AnimationCallback callback;

  NativeRevealListener(NativeRevealAnimation animation, AnimationCallback callback)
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
   * Empty, because the platform animator calls onAnimationEnd after onAnimationCancel, and that
   * call already reports the end.
   */
  public final void onAnimationCancel(Animator animator)
  {
  }

  public final void onAnimationRepeat(Animator animator)
  {
  }
}
