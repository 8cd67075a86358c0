/*
 * On either the capture or the cancel notification action, schedules a RefreshNotificationTask on
 * the owner's handler 50 ms later to update the list; other actions are ignored.
 */
package com.calbevex.assistivetouch.pink.messagenotification.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NotificationActionReceiver extends BroadcastReceiver
{
  final EasyTouchNotificationActivity owner;

  NotificationActionReceiver(EasyTouchNotificationActivity activity)
  {
    this.owner = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    if ("com.calbevex.assistivetouch.pink.action_capture_notification".equals(action)
        || "com.calbevex.assistivetouch.pink.action_cancel_notification".equals(action))
    {
      //手动去获取当前的通知栏
      owner.handler.postDelayed(new RefreshNotificationTask(this), 50L);
    }
  }
}
