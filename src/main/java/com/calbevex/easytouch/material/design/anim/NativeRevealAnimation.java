/*
 * Adapts a framework android.animation.Animator, available from API 11, to RevealAnimation. Each
 * call fetches the weakly held animator and silently does nothing once it has been collected.
 * start, setDuration and setInterpolator are forwarded as they are; a non-null callback is wrapped
 * in NativeRevealListener together with this object, while a null one is passed on as null.
 */
package com.calbevex.easytouch.material.design.anim;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;

@TargetApi(11)
final class NativeRevealAnimation extends RevealAnimation
{
  WeakReference<Animator> animatorRef2;

  NativeRevealAnimation(Animator animator, RevealAnimator revealAnimator) {
    super(revealAnimator);
    this.animatorRef2 = new WeakReference<Animator>(animator);
  }

  public final void start() {
    Animator animator = animatorRef2.get();
    if (animator != null)
      animator.start();
  }

  public final void setDuration(int duration)
  {
    Animator animator = animatorRef2.get();
    if (animator != null)
      animator.setDuration(duration);
  }

  public final void setInterpolator(Interpolator interpolator)
  {
    Animator animator = animatorRef2.get();
    if (animator != null)
      animator.setInterpolator(interpolator);
  }

  public final void addListener(AnimationCallback listener)
  {
    Animator animator = animatorRef2.get();
    if (animator != null)
    {
      if (listener == null)
        animator.addListener(null);
      else
        animator.addListener(new NativeRevealListener(this, listener));
    }
  }
}
