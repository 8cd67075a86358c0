/*
 * Runnable posted by GuideHideAnimatorListener 500 ms after step 7; if the guide is still running,
 * it moves and fades in the pointer, then shows the str_guide_gesture_cunstom text with showTip
 * step 7.
 */
package com.calbevex.easytouch.ui350;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;

final class GuideCustomTextRunnable
	implements Runnable
{
	final GuideHideAnimatorListener parent;

	GuideCustomTextRunnable(GuideHideAnimatorListener guidehideanimatorlistener)
	{
		super();
		parent = guidehideanimatorlistener;
	}

	public final void run()
	{
		if (BootGuideView.isRunning)
		{
			parent.guideView.movePointer();
			parent.guideView.fadeIn(parent.guideView.pointerView, -1);
			parent.guideView.tipText.setText(parent.guideView.context.getResources().getString(R.string.str_guide_gesture_cunstom));
			parent.guideView.showTip(parent.guideView.tipText, 7);
		}
	}
}
