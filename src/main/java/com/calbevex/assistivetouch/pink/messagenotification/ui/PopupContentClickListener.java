/*
 * Opens a tapped notification: sends the message's PendingIntent when there is one, then hides the
 * popup with removal so the notification is dismissed as well.
 */
package com.calbevex.assistivetouch.pink.messagenotification.ui;

import android.app.PendingIntent;
import android.view.View;

final class PopupContentClickListener
  implements View.OnClickListener
{
  final NotificationPopup owner;

  PopupContentClickListener(NotificationPopup notificationPopup)
  {
    this.owner = notificationPopup;
  }

  @Override
  public final void onClick(View view)
  {
    if (this.owner.message != null)
    {
      try
      {
        if (this.owner.message.pendingIntent != null)
          this.owner.message.pendingIntent.send();
      }
      catch (PendingIntent.CanceledException e)
      {
        e.printStackTrace();
      }
    }
    // Runs even when there is no message or the intent was cancelled.
    this.owner.hide(false);
  }
}
