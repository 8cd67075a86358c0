/*
 * Closes the guide dialog it is bound to when the system reports that the Home key dismissed
 * system dialogs, or when the app broadcasts its own CLOSE_GUIDE_NOTIFICATION_DIALOG action.
 */
package com.calbevex.assistivetouch.pink.messagenotification.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 监听Home键和关闭广播，关闭引导对话框
 */
final class DialogCloseReceiver extends BroadcastReceiver
{
  final GuideNotificationSettingDialog dialog;
  final String reasonKey = "reason";
  final String homeKeyValue = "homekey";

  DialogCloseReceiver(GuideNotificationSettingDialog guideDialog)
  {
    this.dialog = guideDialog;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(intent.getAction()))
    {
      // Only the Home-key reason closes the dialog; any other reason for closing system dialogs
      // leaves it open.
      if ("homekey".equals(intent.getStringExtra("reason")))
        this.dialog.close();
    }
    else if ("CLOSE_GUIDE_NOTIFICATION_DIALOG".equals(intent.getAction()))
    {
      this.dialog.close();
    }
  }
}
