/*
 * Re-measures the owner's notification list height, then tells its adapter the data changed so the
 * list redraws.
 */
package com.calbevex.assistivetouch.pink.messagenotification.ui;

final class RefreshNotificationTask implements Runnable
{
	final NotificationActionReceiver receiver;

	RefreshNotificationTask(NotificationActionReceiver notificationActionReceiver)
	{
		this.receiver = notificationActionReceiver;
	}

	@Override
	public final void run()
	{
		this.receiver.owner.updateListHeight();
		this.receiver.owner.adapter.notifyDataSetChanged();
	}
}
