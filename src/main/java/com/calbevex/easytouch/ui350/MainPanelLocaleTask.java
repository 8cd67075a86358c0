/*
 * Shows the panel guide at the offsets it was built with, after first closing the activity when no
 * guide is running.
 */
package com.calbevex.easytouch.ui350;

final class MainPanelLocaleTask
  implements Runnable
{
  final GuideMainPanelSelectActivity activity;
  final int offsetX;
  final int offsetY;

  MainPanelLocaleTask(GuideMainPanelSelectActivity activity, int offsetX, int offsetY)
  {
    this.activity = activity;
    this.offsetX = offsetX;
    this.offsetY = offsetY;
  }
  
  @Override
  public final void run()
  {
    if (!BootGuideView.isGuiding) {
      this.activity.finish();
    }
    String language = this.activity.getResources().getConfiguration().locale.getLanguage();
    // Arabic layouts get the default position
    if ((language != null) && (!language.equalsIgnoreCase("ar"))) {
      this.activity.showGuideAt(this.offsetX, this.offsetY);
    } else {
      // Reached for Arabic in any letter case and also when the language is null. In both cases
      // showGuideAt gets -1, -1 instead of the stored offsets.
      this.activity.showGuideAt(-1, -1);
    }
  }
}
