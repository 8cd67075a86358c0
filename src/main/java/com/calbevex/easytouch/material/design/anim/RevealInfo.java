/*
 * Immutable value for one circular reveal. A RevealAnimator layout keeps it, and the finish
 * listeners read it back to find the view whose layer they switch.
 */
package com.calbevex.easytouch.material.design.anim;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * One reveal: its centre in the revealed view's own coordinates, the radius it runs from and to,
 * and the revealed view, held weakly.
 */
public final class RevealInfo
{
  public final int centerX;
  public final int centerY;
  public final float startRadius;
  public final float endRadius;
  public final WeakReference<View> target;

  public RevealInfo(int centerX, int centerY, float startRadius, float endRadius, WeakReference<View> target)
  {
    this.centerX = centerX;
    this.centerY = centerY;
    this.startRadius = startRadius;
    this.endRadius = endRadius;
    this.target = target;
  }

  /**
   * Returns null once the view has been collected, so every caller must check the result.
   */
  public final View getTarget()
  {
    return target.get();
  }
}
