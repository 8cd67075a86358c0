/*
 * Adapts a nineoldandroids Animator to RevealAnimation by forwarding start, duration, interpolator
 * and listener calls to it. The animator is held only through a weak reference, so once it has
 * been collected every call does nothing. A non-null callback is wrapped in CompatRevealListener
 * together with this object; a null one is passed on as null.
 */
package com.calbevex.easytouch.material.design.anim;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;

import java.lang.ref.WeakReference;

final class CompatRevealAnimation extends RevealAnimation
{
  WeakReference<Animator> animatorRef3;

    CompatRevealAnimation(Animator animator, RevealAnimator revealAnimator) {
        super(revealAnimator);
        this.animatorRef3 = new WeakReference<Animator>(animator);
    }

  public final void start()
  {
    Animator animator = animatorRef3.get();
    if (animator != null)
      animator.start();
  }

  public final void setDuration(int duration)
  {
    Animator animator = animatorRef3.get();
    if (animator != null)
      animator.setDuration(duration);
  }

  public final void setInterpolator(Interpolator interpolator)
  {
    Animator animator = animatorRef3.get();
    if (animator != null)
      animator.setInterpolator(interpolator);
  }

  public final void addListener(AnimationCallback listener)
  {
    Animator animator = animatorRef3.get();
    if (animator != null)
    {
      if (listener == null)
        animator.addListener(null);
      else
        animator.addListener(new CompatRevealListener(this, listener));
    }
  }
}
