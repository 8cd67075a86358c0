/*
 * Runnable that ends the guide by calling finishGuide on the BootGuideView it was built with.
 */
package com.calbevex.easytouch.ui350;

final class GuideFinishRunnable
	implements Runnable
{
	final BootGuideView view;

	GuideFinishRunnable(BootGuideView bootguideview)
	{
		super();
		view = bootguideview;
	}

	public final void run()
	{
		view.finishGuide();
	}
}
