/*
 * Called once pointAt from GuideGestureCallback completes; it dismisses the mask layer and fades
 * out the float panel view using step code 4.
 */
package com.calbevex.easytouch.ui350;

import com.calbevex.assistivetouch.pink.callback.StepCallback;

final class GuideGestureNestedCallback
	implements StepCallback
{
	final GuideGestureCallback parent;

	GuideGestureNestedCallback(GuideGestureCallback guidegesturecallback)
	{
		super();
		parent = guidegesturecallback;
	}

	@Override
	public final void onStepDone()
	{
		parent.callbackOwner.maskLayer.dismiss();
		parent.callbackOwner.fadeOut(parent.callbackOwner.floatPanel.panelView, 4);
	}
}
