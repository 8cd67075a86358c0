package com.calbevex.assistivetouch.pink.ui;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

final class HeightAnimatorUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final SlideListView slideListView;
  final ViewGroup.LayoutParams layoutParams;
  final View itemView;
  
  HeightAnimatorUpdateListener(SlideListView paramSlideListView, ViewGroup.LayoutParams paramLayoutParams, View paramView)
  {
    this.slideListView = paramSlideListView;
    this.layoutParams = paramLayoutParams;
    this.itemView = paramView;
  }
  
  @Override
  public final void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    // The animator must produce Integer values, as ValueAnimator.ofInt does. Any other type throws
    // ClassCastException here.
    this.layoutParams.height = ((Integer)paramValueAnimator.getAnimatedValue()).intValue();
    // Setting the params again is what requests a new layout at the changed height.
    this.itemView.setLayoutParams(this.layoutParams);
  }
}
