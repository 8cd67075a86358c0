/*
 * When the guide step completes, dismisses the mask layer, reports the step through GuideHelper,
 * hides the notification guide and queues handler message 12 after 2000 ms.
 */
package com.calbevex.easytouch.ui350;

import com.calbevex.assistivetouch.pink.callback.StepCallback;
import com.calbevex.assistivetouch.pink.util.GuideHelper;

final class GuideCompleteCallback
	implements StepCallback
{
	final BootGuideView view;

	GuideCompleteCallback(BootGuideView bootguideview)
	{
		super();
		view = bootguideview;
	}

	@Override
	public final void onStepDone()
	{
		view.maskLayer.dismiss();
		GuideHelper.notifyStep(view.context);
		view.notificationGuide.hide();
		view.handler.sendEmptyMessageDelayed(12, 2000L);
	}
}
