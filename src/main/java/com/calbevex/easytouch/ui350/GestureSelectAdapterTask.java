/*
 * Attaches a new GestureItemAdapter over the activity's actions to its grid and redraws the grid.
 * It then posts GestureSelectFinishTask on the activity's handler so the activity closes 1200 ms
 * later.
 */
package com.calbevex.easytouch.ui350;

final class GestureSelectAdapterTask
  implements Runnable
{
  final GestureSelectActivity350 activity;

  GestureSelectAdapterTask(GestureSelectActivity350 activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    GestureItemAdapter adapter = new GestureItemAdapter(this.activity, this.activity.actions);
    this.activity.gridView.setAdapter(adapter);
    this.activity.gridView.invalidate();
    this.activity.handler.postDelayed(new GestureSelectFinishTask(this), 1200L);
  }
}
