/*
 * Links a reveal-capable layout to the animators that drive it. The REVEAL_RADIUS property lets an
 * ObjectAnimator read and write the clip radius through this interface. The RevealFinished
 * listeners tell the layout when the run starts and ends. Each listener class builds on its
 * parent: the Gingerbread one only tells the layout, the Ice Cream Sandwich one also swaps the
 * revealed view's layer type for the run, and the Jelly Bean MR2 one uses a hardware layer for
 * that swap. Every listener holds the layout weakly, so a listener left on an animator does not
 * keep the layout alive.
 */
package com.calbevex.easytouch.material.design.anim;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.util.Property;

import java.lang.ref.WeakReference;

/**
 * A layout that can reveal one of its children through a growing or shrinking circle: the compat
 * path of {@link RevealAnimations} animates its {@link #REVEAL_RADIUS} and the layout clips the
 * revealed child to that circle while it draws.
 */
public interface RevealAnimator
{
  /**
   * The property is named revealRadius and carries boxed Float values, so set and get convert to
   * and from the layout's primitive radius.
   */
  public static final Property<RevealAnimator, Float> REVEAL_RADIUS =
      new Property<RevealAnimator, Float>(Float.class, "revealRadius")
  {
    @Override
    public void set(RevealAnimator animator, Float radius)
    {
      animator.setRevealRadius(radius.floatValue());
    }

    @Override
    public Float get(RevealAnimator animator)
    {
      return Float.valueOf(animator.getRevealRadius());
    }
  };

  public void setRevealInfo(RevealInfo info);

  public RevealInfo getRevealInfo();

  public void setRevealRadius(float radius);

  public float getRevealRadius();

  public void onRevealAnimationStart();

  public void onRevealAnimationEnd();

  /**
   * Starts and ends the clipping on the layout. A cancelled animation ends as well.
   */
  public static class RevealFinishedGingerbread extends AnimatorListenerAdapter
  {
    /**
     * Held weakly so the layout can be collected while an animator still holds this listener.
     * Every callback checks for null and does nothing once the layout is gone.
     */
    final WeakReference<RevealAnimator> animatorRef;

    public RevealFinishedGingerbread(RevealAnimator animator)
    {
      this.animatorRef = new WeakReference<RevealAnimator>(animator);
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
      RevealAnimator animator = animatorRef.get();
      if (animator != null)
        animator.onRevealAnimationStart();
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
      RevealAnimator animator = animatorRef.get();
      if (animator != null)
        animator.onRevealAnimationEnd();
    }

    /**
     * Goes from the layout to its current RevealInfo and then to the weakly held view. It returns
     * null if any link is missing, so callers must check the result.
     */
    final View getTarget()
    {
      RevealAnimator animator = animatorRef.get();
      RevealInfo info = animator == null ? null : animator.getRevealInfo();
      return info == null ? null : info.getTarget();
    }
  }

  /**
   * Draws the revealed view in a software layer while it runs: a hardware canvas can't clip to a
   * circle before API 18. The view's own layer type comes back at the end.
   */
  public static class RevealFinishedIceCreamSandwich extends RevealFinishedGingerbread
  {
    /**
     * Saved at start and put back at end. It keeps its default 0, View.LAYER_TYPE_NONE, until a
     * start has found a target.
     */
    int layerType;
    final int revealLayerType;

    public RevealFinishedIceCreamSandwich(RevealAnimator animator)
    {
      this(animator, View.LAYER_TYPE_SOFTWARE);
    }

    /**
     * Package-private, so only code in this package can choose another layer type.
     */
    RevealFinishedIceCreamSandwich(RevealAnimator animator, int revealLayerType)
    {
      super(animator);
      this.revealLayerType = revealLayerType;
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
      View target = getTarget();
      if (target != null)
      {
        // The current type is saved before the switch, so the end restores whatever the view was
        // using rather than a fixed value.
        layerType = target.getLayerType();
        target.setLayerType(revealLayerType, null);
      }
      // The layer is switched before the layout is told to start. At the end, the layer is
      // restored before the layout is told to stop.
      super.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
      View target = getTarget();
      if (target != null)
        target.setLayerType(layerType, null);
      super.onAnimationEnd(animation);
    }
  }

  /**
   * From API 18 a hardware canvas clips to a path, so the revealed view runs in a hardware layer.
   */
  public static class RevealFinishedJellyBeanMr2 extends RevealFinishedIceCreamSandwich
  {
    public RevealFinishedJellyBeanMr2(RevealAnimator animator)
    {
      super(animator, View.LAYER_TYPE_HARDWARE);
    }
  }
}
