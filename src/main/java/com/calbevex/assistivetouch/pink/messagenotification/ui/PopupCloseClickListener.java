/*
 * Handles taps on the full-screen popup window outside the content box by hiding the popup while
 * keeping the notification.
 */
package com.calbevex.assistivetouch.pink.messagenotification.ui;

import android.view.View;

final class PopupCloseClickListener
  implements View.OnClickListener
{
  final NotificationPopup owner;

  PopupCloseClickListener(NotificationPopup notificationPopup)
  {
    this.owner = notificationPopup;
  }

  @Override
  public final void onClick(View view)
  {
    this.owner.hide(true);
  }
}
