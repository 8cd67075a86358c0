/*
 * Guide-finish callback for GuideSettingAcitivity. It closes the activity when no guide is
 * running, and in both cases it advances the activity to its next step.
 */
package com.calbevex.easytouch.ui350;

import com.calbevex.assistivetouch.pink.callback.OnFinishListener;

final class GuideSettingCallback
  implements OnFinishListener
{
  final GuideSettingAcitivity activity;

  GuideSettingCallback(GuideSettingAcitivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onFinish()
  {
    if (!BootGuideView.isGuiding) {
      this.activity.finish();
    }
    this.activity.nextStep();
  }
}
