/*
 * Drives a row's height from a ValueAnimator: each frame copies the animated integer into the
 * shared layout params and applies them to the view again.
 */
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
  
  HeightAnimatorUpdateListener(SlideListView listView, ViewGroup.LayoutParams params, View view)
  {
    this.slideListView = listView;
    this.layoutParams = params;
    this.itemView = view;
  }
  
  @Override
  public final void onAnimationUpdate(ValueAnimator animator)
  {
    this.layoutParams.height = ((Integer)animator.getAnimatedValue()).intValue();
    // The params must be set again to trigger a new layout, because changing the height field
    // alone does not resize the view.
    this.itemView.setLayoutParams(this.layoutParams);
  }
}
