/*
 * Step callback that only dismisses the BootGuideView mask layer when the step is done.
 */
package com.calbevex.easytouch.ui350;

import com.calbevex.assistivetouch.pink.callback.StepCallback;

final class GuideStepCallbackA
	implements StepCallback
{
	final BootGuideView view;

	GuideStepCallbackA(BootGuideView bootguideview)
	{
		super();
		view = bootguideview;
	}

	@Override
	public final void onStepDone()
	{
		view.maskLayer.dismiss();
	}
}
