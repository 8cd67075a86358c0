/*
 * After a slide-to-remove gesture, deletes that item from the owner's adapter, recomputes the list
 * height, and calls dismiss() on the owner once no items remain.
 */
package com.calbevex.assistivetouch.pink.messagenotification.ui;

import com.calbevex.assistivetouch.pink.ui.SlideRemoveListener;

final class ItemRemovedHandler implements SlideRemoveListener
{
  final EasyTouchNotificationActivity owner;

  ItemRemovedHandler(EasyTouchNotificationActivity activity)
  {
    this.owner = activity;
  }

  @Override
  public final void onItemRemoved(int position)
  {
    this.owner.adapter.removeItem(position);
    this.owner.updateListHeight();
    if (this.owner.adapter.getCount() == 0)
      this.owner.dismiss();
  }
}
