/*
 * Clips one child to a growing or shrinking circle while a reveal animation runs. The animator
 * drives it through the RevealAnimator calls. Start sets the flag, each radius change redraws, and
 * end clears the flag and redraws once more without the clip. drawChild checks the flag, the info
 * and the target on every frame and leaves all other drawing to FrameLayout.
 */
package com.calbevex.easytouch.material.design;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.calbevex.easytouch.material.design.anim.RevealAnimator;
import com.calbevex.easytouch.material.design.anim.RevealInfo;

/**
 * Host of a circular reveal (see RevealAnimations.createReveal): while a reveal runs, the child it
 * reveals is drawn clipped to a circle of the animated radius around the reveal's centre. Other
 * children, and the child outside a reveal, draw as usual.
 */
public class RevealFrameLayout extends FrameLayout implements RevealAnimator
{
  /**
   * Reused on every frame, so drawing allocates no new path.
   */
  private final Path revealPath = new Path();
  private RevealInfo revealInfo;
  private boolean revealing;
  private float revealRadius;

  public RevealFrameLayout(Context context)
  {
    this(context, null, 0);
  }

  public RevealFrameLayout(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public RevealFrameLayout(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public void setRevealInfo(RevealInfo info)
  {
    this.revealInfo = info;
  }

  public RevealInfo getRevealInfo()
  {
    return this.revealInfo;
  }

  /**
   * Invalidating on each new radius is what makes every animation step redraw the clip.
   */
  public void setRevealRadius(float radius)
  {
    this.revealRadius = radius;
    invalidate();
  }

  public float getRevealRadius()
  {
    return this.revealRadius;
  }

  public void onRevealAnimationStart()
  {
    // Does not redraw by itself; the first radius set after this draws the clip.
    this.revealing = true;
  }

  public void onRevealAnimationEnd()
  {
    this.revealing = false;
    // Without this last redraw, the child would stay clipped to the final circle until something
    // else redraws it.
    invalidate();
  }

  @Override
  protected boolean drawChild(Canvas canvas, View child, long drawingTime)
  {
    // Any other child, a missing info, or no running reveal draws without a clip.
    if (!revealing || revealInfo == null || child != revealInfo.getTarget())
      return super.drawChild(canvas, child, drawingTime);

    // The centre is given in the child's coordinates; the canvas here is the layout's.
    int saveCount = canvas.save();
    revealPath.reset();
    // For example, a child at left 100 and top 50 with centre 20, 30 is clipped to a circle at
    // 120, 80 in the layout's canvas.
    revealPath.addCircle(child.getLeft() + revealInfo.centerX, child.getTop() + revealInfo.centerY,
        revealRadius, Path.Direction.CW);
    canvas.clipPath(revealPath);
    boolean invalidated = super.drawChild(canvas, child, drawingTime);
    // Restoring to the saved count removes the clip before the next child is drawn.
    canvas.restoreToCount(saveCount);
    return invalidated;
  }
}
