/*
 * Posted 300 ms after step 8 ends; if the guide is still running, it starts GuideSettingAcitivity
 * with from_where set to 1.
 */
package com.calbevex.easytouch.ui350;

import android.content.Intent;

final class GuideSettingStartRunnable
	implements Runnable
{
	final GuideStepEndAnimatorListener parent;

	GuideSettingStartRunnable(GuideStepEndAnimatorListener guidestependanimatorlistener)
	{
		super();
		parent = guidestependanimatorlistener;
	}

	public final void run()
	{
		if (BootGuideView.isRunning)
		{
			Intent intent = new Intent(parent.guideView.context, GuideSettingAcitivity.class);
			intent.putExtra("from_where", 1);
			// 0x10000000 is FLAG_ACTIVITY_NEW_TASK, which is needed when the context starting the
			// activity is not an activity.
			intent.setFlags(0x10000000);
			parent.guideView.context.startActivity(intent);
		}
	}
}
