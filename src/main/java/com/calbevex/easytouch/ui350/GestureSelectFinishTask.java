/*
 * Delayed step posted by GestureSelectAdapterTask that finishes the gesture selection activity it
 * reaches through that task.
 */
package com.calbevex.easytouch.ui350;

final class GestureSelectFinishTask
  implements Runnable
{
  final GestureSelectAdapterTask task;

  GestureSelectFinishTask(GestureSelectAdapterTask task)
  {
    this.task = task;
  }
  
  @Override
  public final void run()
  {
    this.task.activity.finish();
  }
}
