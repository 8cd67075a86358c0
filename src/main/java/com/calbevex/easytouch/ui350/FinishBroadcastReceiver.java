/*
 * Finishes its CustomNotificationItemSelectActivity350 when a received broadcast's action equals
 * the activity's finishAction. Any other action is ignored.
 */
package com.calbevex.easytouch.ui350;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the item picker when another component broadcasts its finish action.
 */
final class FinishBroadcastReceiver
  extends BroadcastReceiver
{
  final CustomNotificationItemSelectActivity350 activity;

  FinishBroadcastReceiver(CustomNotificationItemSelectActivity350 activity)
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
      // finishAction is the receiver of equals, so it must not be null. A null action from the
      // intent simply fails the match.
      if (this.activity.finishAction.equals(action)) {
        this.activity.finish();
      }
    }
  }
}
