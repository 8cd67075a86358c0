/*
 * Step callback that reports the step through GuideHelper, moves the float panel's item grid back
 * to page 0 and points at its first item, passing a nested callback that runs once the pointing is
 * done.
 */
package com.calbevex.easytouch.ui350;

import com.calbevex.assistivetouch.pink.callback.StepCallback;
import com.calbevex.assistivetouch.pink.util.GuideHelper;

final class GuideGestureCallback
	implements StepCallback
{
	final BootGuideView callbackOwner;

	GuideGestureCallback(BootGuideView bootguideview)
	{
		super();
		callbackOwner = bootguideview;
	}

	@Override
	public final void onStepDone()
	{
		GuideHelper.notifyStep(callbackOwner.context);
		callbackOwner.floatPanel.itemGrid.setCurrentPage(0);
		GuideGestureNestedCallback guidegesturenestedcallback = new GuideGestureNestedCallback(this);
		callbackOwner.pointAt(callbackOwner.floatPanel.itemGrid.firstItem, guidegesturenestedcallback);
	}
}
