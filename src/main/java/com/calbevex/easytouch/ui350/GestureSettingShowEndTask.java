/*
 * Ends the gesture setting guide step by broadcasting the show-end action. It then posts
 * GestureSettingFinishTask on the activity's handler, which closes the screen with fade animations
 * 500 ms later.
 */
package com.calbevex.easytouch.ui350;

import android.content.Intent;

final class GestureSettingShowEndTask
  implements Runnable
{
  final GestureSettingActivity activity;

  GestureSettingShowEndTask(GestureSettingActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    if (!BootGuideView.isGuiding) {
      this.activity.finish();
    }
    Intent intent = new Intent("com.calbevex.easytouch.guide.guesture.select.show.end");
    this.activity.sendBroadcast(intent);
    this.activity.handler.postDelayed(new GestureSettingFinishTask(this), 500L);
  }
}
