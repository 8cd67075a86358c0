/*
 * Policy the scroll-over list consults: whether scrolling over is allowed, and whether an
 * intercepted touch or a touch end is handled.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.view.MotionEvent;

public interface ScrollOverListener
{
  public abstract boolean canScrollOver();
  
  public abstract boolean onInterceptTouch(MotionEvent event);
  
  public abstract boolean onTouchEnd(MotionEvent event);
}
