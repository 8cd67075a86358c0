/*
 * Default scroll-over policy for the list view that refuses every case: it never allows scrolling
 * over, never intercepts a touch and never claims a touch end.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.view.MotionEvent;

final class NoOpScrollOverListener
  implements ScrollOverListener
{
  final ScrollOverListView scrollOverListView;
  
  NoOpScrollOverListener(ScrollOverListView scrollOverListView)
  {
    this.scrollOverListView = scrollOverListView;
  }
  
  @Override
  public final boolean canScrollOver()
  {
    return false;
  }
  
  @Override
  public final boolean onInterceptTouch(MotionEvent event)
  {
    return false;
  }
  
  @Override
  public final boolean onTouchEnd(MotionEvent event)
  {
    return false;
  }
}
