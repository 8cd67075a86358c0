/*
 * Hides the hint view and its background, shows the notification guide, then queues handler
 * message 13 after 500 ms.
 */
package com.calbevex.easytouch.ui350;

import android.view.View;

final class GuideHideViewsRunnable
	implements Runnable
{
	final BootGuideView view;

	GuideHideViewsRunnable(BootGuideView bootguideview)
	{
		super();
		view = bootguideview;
	}

	public final void run()
	{
		view.hintView.setVisibility(View.INVISIBLE);
		view.hintBackground.setVisibility(View.INVISIBLE);
		view.notificationGuide.show();
		view.handler.sendEmptyMessageDelayed(13, 500L);
	}
}
