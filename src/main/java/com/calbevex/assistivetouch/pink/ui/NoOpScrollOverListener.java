package com.calbevex.assistivetouch.pink.ui;

import android.view.MotionEvent;

/**
 * Declines every scroll-over decision. It never allows scrolling past the edge, never intercepts a
 * touch and never consumes a touch end.
 */
final class NoOpScrollOverListener
  implements ScrollOverListener
{
  final ScrollOverListView scrollOverListView;
  
  NoOpScrollOverListener(ScrollOverListView paramScrollOverListView)
  {
    this.scrollOverListView = paramScrollOverListView;
  }
  
  @Override
  public final boolean canScrollOver()
  {
    return false;
  }
  
  @Override
  public final boolean onInterceptTouch(MotionEvent paramMotionEvent)
  {
    return false;
  }
  
  @Override
  public final boolean onTouchEnd(MotionEvent paramMotionEvent)
  {
    return false;
  }
}
