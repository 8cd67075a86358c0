/*
 * Guide-finish callback for GuideMainPanelSelectActivity. It closes the activity if no guide is
 * running, reports the step through GuideHelper, and then advances the activity to its next step.
 */
package com.calbevex.easytouch.ui350;

import com.calbevex.assistivetouch.pink.callback.OnFinishListener;
import com.calbevex.assistivetouch.pink.util.GuideHelper;

final class MainPanelCallback
  implements OnFinishListener
{
  final GuideMainPanelSelectActivity activity;

  MainPanelCallback(GuideMainPanelSelectActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onFinish()
  {
    if (!BootGuideView.isGuiding) {
      this.activity.finish();
    }
    GuideHelper.notifyStep(this.activity);
    this.activity.nextStep();
  }
}
