/*
 * Abstract handle for a reveal animation: it weakly references the RevealAnimator layout the
 * reveal runs in and leaves start, duration, interpolator and listener handling to subclasses.
 */
package com.calbevex.easytouch.material.design.anim;

import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;

public abstract class RevealAnimation
{
  public abstract void start();

  public abstract void setDuration(int duration);

  public abstract void setInterpolator(Interpolator interpolator);

  public abstract void addListener(AnimationCallback callback);

  WeakReference<RevealAnimator> animatorRef;

  public RevealAnimation(RevealAnimator animator) {
    animatorRef = new WeakReference<RevealAnimator>(animator);
  }
}
