/*
 * Closes the panel selection activity if no guide is running, then fills its list view with a new
 * MainPanelAdapter2 over its items. It then posts MainPanelFinishTask so the activity finishes 500
 * ms later.
 */
package com.calbevex.easytouch.ui350;

final class MainPanelAdapterTask
  implements Runnable
{
  final GuideMainPanelSelectActivity activity;

  MainPanelAdapterTask(GuideMainPanelSelectActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    if (!BootGuideView.isGuiding) {
      this.activity.finish();
    }
    MainPanelAdapter2 adapter = new MainPanelAdapter2(this.activity, this.activity.items);
    this.activity.listView.setAdapter(adapter);
    this.activity.listView.invalidate();
    this.activity.handler.postDelayed(new MainPanelFinishTask(this), 500L);
  }
}
