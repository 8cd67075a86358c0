package com.calbevex.assistivetouch.pink.ui;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class SlideAnimationListener
  extends AnimatorListenerAdapter
{
  final SlideListView slideListView;
  
  SlideAnimationListener(SlideListView paramSlideListView)
  {
    this.slideListView = paramSlideListView;
  }
  
  @Override
  public final void onAnimationEnd(Animator paramAnimator)
  {
    // touchedView and touchedPosition are read when the animation ends, so they must still
    // describe the row that started it.
    SlideListView.animateDismiss(this.slideListView, this.slideListView.touchedView, this.slideListView.touchedPosition);
  }
}
