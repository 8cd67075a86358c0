/*
 * Delayed step posted by MainPanelAdapterTask that finishes the panel selection activity.
 */
package com.calbevex.easytouch.ui350;

final class MainPanelFinishTask
  implements Runnable
{
  final MainPanelAdapterTask task;

  MainPanelFinishTask(MainPanelAdapterTask task)
  {
    this.task = task;
  }
  
  @Override
  public final void run()
  {
    this.task.activity.finish();
  }
}
