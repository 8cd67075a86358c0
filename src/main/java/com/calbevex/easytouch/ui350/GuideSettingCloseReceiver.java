/*
 * Finishes GuideSettingAcitivity when a broadcast with the guide's activity-close action arrives.
 * Null intents and other actions are ignored, with the same check the gesture setting screen's
 * receiver uses.
 */
package com.calbevex.easytouch.ui350;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class GuideSettingCloseReceiver
  extends BroadcastReceiver
{
  final GuideSettingAcitivity activity;

  GuideSettingCloseReceiver(GuideSettingAcitivity activity)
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
