/*
 * Last step of the gesture setting guide, posted 500 ms after GestureSettingShowEndTask sends its
 * show-end broadcast; it closes the activity with fade animations.
 */
package com.calbevex.easytouch.ui350;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;

final class GestureSettingFinishTask
  implements Runnable
{
  final GestureSettingShowEndTask task;

  GestureSettingFinishTask(GestureSettingShowEndTask task)
  {
    this.task = task;
  }
  
  @Override
  public final void run()
  {
    this.task.activity.finish();
    // overridePendingTransition affects the finish that was just requested, so it has to come
    // after finish().
    this.task.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }
}
