/*
 * Contract through which a reveal animation reports its start and end to its caller.
 */
package com.calbevex.easytouch.material.design.anim;

/**
 * Told when a reveal animation starts and when it ends (a cancelled reveal ends too).
 */
public interface AnimationCallback
{
  public void onAnimationStart();

  public void onAnimationEnd();
}
