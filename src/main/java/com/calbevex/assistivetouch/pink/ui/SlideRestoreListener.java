/*
 * Runs when a row's removal animation ends: it reports the position to the list's swipe listener,
 * then resets the row view to full alpha, no offset and its saved height.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

final class SlideRestoreListener
  extends AnimatorListenerAdapter
{
  final SlideListView slideListView;
  final int position;
  final View itemView;
  /**
   * Height the row had before it collapsed, restored after the callback.
   */
  final int height;
  
  SlideRestoreListener(SlideListView listView, int rowPosition, View view, int rowHeight)
  {
    this.slideListView = listView;
    this.position = rowPosition;
    this.itemView = view;
    this.height = rowHeight;
  }
  
  @Override
  public final void onAnimationEnd(Animator animator)
  {
    // A null listener only skips the report, and the view is still reset.
    if (this.slideListView.swipeListener != null) {
      this.slideListView.swipeListener.onItemRemoved(this.position);
    }
    // reset the recycled row to its original state
    ViewHelper.setAlpha(this.itemView, 1.0F);
    ViewHelper.setTranslationX(this.itemView, 0.0F);
    ViewGroup.LayoutParams params = this.itemView.getLayoutParams();
    params.height = this.height;
    this.itemView.setLayoutParams(params);
  }
}
