/*
 * Broadcast receiver that finishes the gesture setting activity when it receives the guide's
 * activity-close action. Null intents and intents with any other action are ignored, and the check
 * uses the action string only.
 */
package com.calbevex.easytouch.ui350;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class GestureSettingCloseReceiver
  extends BroadcastReceiver
{
  final GestureSettingActivity activity;

  GestureSettingCloseReceiver(GestureSettingActivity activity)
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
      if ("com.calbevex.easytouch.guide.activity.close".equals(action)) {
        this.activity.finish();
      }
    }
  }
}
