/*
 * Listens for system close-dialogs broadcasts while the panel selection screen exists, and acts
 * only when the home key caused them. In that case it notifies the activity and broadcasts
 * EasyTouchService's close-touch action.
 */
package com.calbevex.easytouch.ui350;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calbevex.easytouch.EasyTouchService;

final class MainPanelHomeKeyReceiver
  extends BroadcastReceiver
{
  final GuideMainPanelSelectActivity activity;

  MainPanelHomeKeyReceiver(GuideMainPanelSelectActivity activity)
  {
    super();
    this.activity = activity;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    if ((intent != null) && ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(intent.getAction())))
    {
      String reason = intent.getStringExtra("reason");
      // The reason extra tells apart the global actions menu, the home key and recent apps, and
      // only homekey leads to any work here.
      if (!"globalactions".equals(reason)) {
        if ("homekey".equals(intent.getStringExtra("reason")))
        {
          GuideMainPanelSelectActivity.onHomeKeyPressed(this.activity);
          Intent closeIntent = new Intent();
          closeIntent.setAction(EasyTouchService.CLOSE_TOUCH_ACTION);
          context.sendBroadcast(closeIntent);
        }
        else
        {
          "recentapps".equals(intent.getStringExtra("reason"));
        }
      }
    }
  }
}
