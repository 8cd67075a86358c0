package com.calbevex.easytouch.material.design;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;

/**
 * Every child added here gets the rounded ripple background, replacing any background it already
 * had. Because the other addView overloads and layout inflation all route through this one, no
 * child skips it; the method is final so subclasses can't bypass it.
 */
public class MaterialRippleLayout
  extends FrameLayout
{
  public MaterialRippleLayout(Context paramContext)
  {
    this(paramContext, null, 0);
  }

  public MaterialRippleLayout(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }

  public MaterialRippleLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  public final void addView(View paramView, int paramInt, ViewGroup.LayoutParams paramLayoutParams)
  {
    // A null child gets no background and is handed to the superclass as it is.
    if (paramView != null)
      paramView.setBackgroundResource(R.drawable.ripple_rectangle_fillet_corner);
    super.addView(paramView, paramInt, paramLayoutParams);
  }
}
