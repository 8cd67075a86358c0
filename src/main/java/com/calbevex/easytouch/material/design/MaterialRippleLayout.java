/*
 * Frame layout that gives each child passed through addView a rounded-corner ripple drawable as
 * its background before adding it, so any background the child brought with it is lost.
 */
package com.calbevex.easytouch.material.design;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;

public class MaterialRippleLayout
  extends FrameLayout
{
  public MaterialRippleLayout(Context context)
  {
    this(context, null, 0);
  }

  public MaterialRippleLayout(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public MaterialRippleLayout(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Declared final, so subclasses cannot skip the background swap; a null child skips it and goes
   * straight to the superclass.
   */
  public final void addView(View child, int index, ViewGroup.LayoutParams params)
  {
    if (child != null)
      child.setBackgroundResource(R.drawable.ripple_rectangle_fillet_corner);
    super.addView(child, index, params);
  }
}
