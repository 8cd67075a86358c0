/*
 * Posted 300 ms after step 2 of GuideStepEndAnimatorListener; it shows the tip text again with
 * step 2 if the guide is still running.
 */
package com.calbevex.easytouch.ui350;

final class GuideLongPressTextRunnable
	implements Runnable
{
	final GuideStepEndAnimatorListener parent;

	GuideLongPressTextRunnable(GuideStepEndAnimatorListener guidestependanimatorlistener)
	{
		super();
		parent = guidestependanimatorlistener;
	}

	public final void run()
	{
		if (BootGuideView.isRunning)
		{
			parent.guideView.showTip(parent.guideView.tipText, 2);
		}
	}
}
