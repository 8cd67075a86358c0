/*
 * Delayed step of the guide flow: it closes the dialog first, so its result is saved and its
 * receiver unregistered, then starts the tip activity from the dialog's own context.
 */
package com.calbevex.assistivetouch.pink.messagenotification.ui;

import com.calbevex.easytouch.ui350.ETGuildTipActivity;

final class DismissGuideTask
  implements Runnable
{
  final GuideNotificationSettingDialog dialog;

  DismissGuideTask(GuideNotificationSettingDialog guideDialog)
  {
    this.dialog = guideDialog;
  }

  @Override
  public final void run()
  {
    this.dialog.close();
    ETGuildTipActivity.start(this.dialog.context, 20);
  }
}
