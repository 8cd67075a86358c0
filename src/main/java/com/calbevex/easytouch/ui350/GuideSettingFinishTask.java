/*
 * Closes GuideSettingAcitivity and replaces its exit transition with the fade-in and fade-out
 * animations, which only take effect because they are set right after finish().
 */
package com.calbevex.easytouch.ui350;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;

final class GuideSettingFinishTask
  implements Runnable
{
  final GuideSettingAcitivity activity;

  GuideSettingFinishTask(GuideSettingAcitivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    this.activity.finish();
    this.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }
}
