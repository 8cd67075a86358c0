/*
 * One-shot layout listener that waits for the long-click row to be laid out. It then broadcasts
 * the row's window position and size for the guide to use and asks the activity to schedule its
 * next update.
 */
package com.calbevex.easytouch.ui350;

import android.content.Intent;
import android.view.ViewTreeObserver;

final class GestureSettingLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final GestureSettingActivity activity;

  GestureSettingLayoutListener(GestureSettingActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onGlobalLayout()
  {
    if (!BootGuideView.isGuiding) {
      this.activity.finish();
    }
    // getLocationInWindow fills x at index 0 and y at index 1, measured in window coordinates
    // rather than screen coordinates.
    int[] location = new int[2];
    this.activity.longClickLayout.getLocationInWindow(location);
    int x = location[0];
    int y = location[1];
    int width = this.activity.longClickLayout.getWidth();
    int height = this.activity.longClickLayout.getHeight();
    Intent intent = new Intent("com.calbevex.easytouch.guide.guesture.select.item.height");
    intent.putExtra("item_x", x);
    intent.putExtra("item_y", y);
    intent.putExtra("item_width", width);
    intent.putExtra("item_height", height);
    this.activity.sendBroadcast(intent);
    this.activity.scheduleUpdate();
    // Global layout fires on every later pass, so removing the listener keeps this to one
    // broadcast per registration.
    this.activity.longClickLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
  }
}
