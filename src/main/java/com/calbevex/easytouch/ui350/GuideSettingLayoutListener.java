/*
 * One-shot layout listener that waits for settingsLayout's first global layout, when view sizes
 * are known, to show the settings guide. It first closes the activity if no guide is running and
 * afterwards unregisters itself.
 */
package com.calbevex.easytouch.ui350;

import android.view.ViewTreeObserver;

final class GuideSettingLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final GuideSettingAcitivity activity;

  GuideSettingLayoutListener(GuideSettingAcitivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onGlobalLayout()
  {
    if (!BootGuideView.isGuiding) {
      this.activity.finish();
    }
    this.activity.showGuide();
    this.activity.settingsLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
  }
}
