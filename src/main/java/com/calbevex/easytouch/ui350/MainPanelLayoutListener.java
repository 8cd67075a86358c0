/*
 * One-shot layout listener that shows the panel guide after listView has been laid out, first
 * closing the activity when no guide is running. It then unregisters itself so later layout passes
 * do not show the guide again.
 */
package com.calbevex.easytouch.ui350;

import android.view.ViewTreeObserver;

final class MainPanelLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final GuideMainPanelSelectActivity activity;

  MainPanelLayoutListener(GuideMainPanelSelectActivity activity)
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
    this.activity.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
  }
}
