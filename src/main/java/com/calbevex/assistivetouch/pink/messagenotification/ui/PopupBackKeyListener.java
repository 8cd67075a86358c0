/*
 * Hides the popup on the Back key (key code 4, KEYCODE_BACK), keeping the notification, and
 * consumes the event; other keys return false so normal handling continues.
 */
package com.calbevex.assistivetouch.pink.messagenotification.ui;

import android.view.KeyEvent;
import android.view.View;

final class PopupBackKeyListener
  implements View.OnKeyListener
{
  final NotificationPopup owner;

  PopupBackKeyListener(NotificationPopup notificationPopup)
  {
    this.owner = notificationPopup;
  }

  @Override
  public final boolean onKey(View view, int keyCode, KeyEvent event)
  {
    boolean handled = true;
    if (4 == keyCode)
      this.owner.hide(true);
    else
      handled = false;
    return handled;
  }
}
