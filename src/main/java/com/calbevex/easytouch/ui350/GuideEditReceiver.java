/*
 * Receiver owned by a GestureSelectActivity350 that maps two guide broadcasts onto it. One action
 * repositions its panel, and the other finishes the activity.
 */
package com.calbevex.easytouch.ui350;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Guide mode of the gesture picker: the edit action replays the pointer over the grid, the close
 * action finishes the picker.
 */
final class GuideEditReceiver
  extends BroadcastReceiver
{
  final GestureSelectActivity350 activity;

  GuideEditReceiver(GestureSelectActivity350 activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    if (intent != null)
    {
      String action = intent.getAction();
      if ("com.calbevex.easytouch.guide.edit.guesture".equals(action)) {
        this.activity.positionPanel();
      } else if ("com.calbevex.easytouch.guide.activity.close".equals(action)) {
        this.activity.finish();
      }
    }
  }
}
