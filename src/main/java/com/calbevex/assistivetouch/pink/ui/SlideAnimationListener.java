package com.calbevex.assistivetouch.pink.ui;

import android.view.View;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class SlideAnimationListener
  extends AnimatorListenerAdapter
{
  final SlideListView slideListView;
  private final View startView;
  private final int startPosition;
  
  SlideAnimationListener(SlideListView listView)
  {
    this.slideListView = listView;
    this.startView = listView.touchedView;
    this.startPosition = listView.touchedPosition;
  }
  
  @Override
  public final void onAnimationEnd(Animator animator)
  {
    // touchedView and touchedPosition are captured when the listener is created, so they
    // describe the row that started the animation.
    SlideListView.animateDismiss(this.slideListView, this.startView, this.startPosition);
  }
}
