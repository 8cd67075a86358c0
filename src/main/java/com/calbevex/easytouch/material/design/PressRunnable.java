/*
 * Delayed task that replays a held-back release on a RelativeRippleLayout. It always clears the
 * layout's ignoreTouch, then dispatches the stored event only if the layout is enabled and shown,
 * setting pressed so the layout lets that replay through.
 */
package com.calbevex.easytouch.material.design;

import android.view.MotionEvent;

final class PressRunnable
  implements Runnable
{
  public boolean pressed;
  public MotionEvent event;
  final RelativeRippleLayout layout;

  PressRunnable(RelativeRippleLayout layout)
  {
    this.layout = layout;
    this.pressed = false;
  }

  public final void run()
  {
    layout.ignoreTouch = false;

    if (layout.isEnabled() && layout.isShown())
    {
      this.pressed = true;
      layout.dispatchTouchEvent(event);
    }
  }
}
