/*
 * Builds a circular reveal for a view whose direct parent implements RevealAnimator. It stores the
 * centre, both radii and a weak reference to the view in that parent, then wraps either a
 * framework circular-reveal animator or a nineoldandroids ObjectAnimator that drives the parent's
 * REVEAL_RADIUS property from radiusFrom to radiusTo.
 */
package com.calbevex.easytouch.material.design.anim;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.nineoldandroids.animation.ObjectAnimator;

import java.lang.ref.WeakReference;

public final class RevealAnimations
{
  /**
   * Fixed once when the class loads, so every call takes the same path.
   */
  private static final boolean useCircularReveal = Build.VERSION.SDK_INT > 200;

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public static RevealAnimation createReveal(View view, int x, int y, float radiusFrom, float radiusTo)
  {
    // Fails before any state changes when the parent is of another type.
    if (!(view.getParent() instanceof RevealAnimator)) {
      throw new IllegalArgumentException(
              "View must be inside RevealFrameLayout or RevealLinearLayout.");
    }

    RevealAnimator animator = (RevealAnimator)view.getParent();
    // Reveal info is handed to the parent on both paths, before any animator exists.
    animator.setRevealInfo(
            new RevealInfo(x, y, radiusFrom, radiusTo,
                            new WeakReference<View>(view)));

    RevealAnimation revealAnimation;

    if (useCircularReveal) {
      android.animation.Animator nativeAnimator = ViewAnimationUtils.createCircularReveal(
              view, x, y, radiusFrom, radiusTo);
      revealAnimation = new NativeRevealAnimation(nativeAnimator, animator);
    } else {
      ObjectAnimator compatAnimator = ObjectAnimator.ofFloat(animator,
              RevealAnimator.REVEAL_RADIUS, new float[]{radiusFrom, radiusTo});

      // The finish listener is picked by SDK_INT, testing the highest levels first, so the first
      // matching branch wins.
      com.nineoldandroids.animation.Animator.AnimatorListener finished;

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        finished = new RevealAnimator.RevealFinishedIceCreamSandwich(animator);
      else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
        finished = new RevealAnimator.RevealFinishedJellyBeanMr2(animator);
      else if (Build.VERSION.SDK_INT >= 14)
        finished = new RevealAnimator.RevealFinishedIceCreamSandwich(animator);
      else
        finished = new RevealAnimator.RevealFinishedGingerbread(animator);

      compatAnimator.addListener(finished);

      revealAnimation = new CompatRevealAnimation(compatAnimator, animator);
    }

    return revealAnimation;
  }
}
