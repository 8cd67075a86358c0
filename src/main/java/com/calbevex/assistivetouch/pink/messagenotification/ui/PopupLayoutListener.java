/*
 * Runs once after the popup content is measured, moving pointer and content up so they stay on
 * screen, and removes itself at the end. offset is the anchor size passed from show.
 */
package com.calbevex.assistivetouch.pink.messagenotification.ui;

import android.view.ViewTreeObserver;
import android.widget.AbsoluteLayout;

final class PopupLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final NotificationPopup popup;
  final int[] screenSize;
  final int offset;

  PopupLayoutListener(NotificationPopup notificationPopup, int[] screenSize, int offset)
  {
    this.popup = notificationPopup;
    this.screenSize = screenSize;
    this.offset = offset;
  }

  @Override
  public final void onGlobalLayout()
  {
    int maxAnchorY;
    // A window as tall as the screen covers the status bar, so only the anchor size is subtracted;
    // otherwise the status bar is subtracted too. E.g. screen 1920, bar 72, anchor 150 gives a
    // limit of 1698.
    if (this.screenSize[1] == this.popup.windowView.getHeight())
      maxAnchorY = this.screenSize[1] - this.offset;
    else
      maxAnchorY = this.screenSize[1] - this.popup.statusBarHeight - this.offset;
    if (this.popup.anchorY > maxAnchorY)
    {
      this.popup.anchorY = maxAnchorY;
      AbsoluteLayout.LayoutParams arrowParams = (AbsoluteLayout.LayoutParams)this.popup.arrowView.getLayoutParams();
      arrowParams.y = this.popup.anchorY + this.offset / 2 - arrowParams.height / 2;
    }
    AbsoluteLayout.LayoutParams contentParams = (AbsoluteLayout.LayoutParams)this.popup.contentView.getLayoutParams();
    // If the content bottom passes the screen bottom minus bar and gap, the content is
    // bottom-aligned with the anchor instead: anchorY 1698, anchor 150, height 300, gap 6 gives y
    // = 1542.
    if (contentParams.y + this.popup.contentView.getHeight() > this.screenSize[1] - this.popup.statusBarHeight - this.popup.gapBottom)
      contentParams.y = this.popup.anchorY + this.offset - this.popup.contentView.getHeight() - this.popup.gapBottom;
    this.popup.contentView.setLayoutParams(contentParams);
    this.popup.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
  }
}
