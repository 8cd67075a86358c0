/*
 * Broadcast receiver that turns guide broadcasts into actions on the BootGuideView. Completion
 * actions reset CommonUtils and queue a delayed handler message, and other actions show the
 * notification guide, highlight an item or hide the select views. The setting and gesture-select
 * completions also set BootGuideView.canFinish, which the home-key branch checks before calling
 * finishGuide.
 */
package com.calbevex.easytouch.ui350;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import android.view.View;
import com.calbevex.simpletools.common.util.CommonUtils;

final class GuideEventReceiver extends BroadcastReceiver
{
	final BootGuideView view;

	GuideEventReceiver(BootGuideView bootguideview)
	{
		super();
		view = bootguideview;
	}

	public final void onReceive(Context context, Intent intent)
	{
		// A null intent is ignored; the branches are exclusive and each matched action returns, so
		// at most one runs per broadcast.
		if (intent != null)
		{
			String s = intent.getAction();
			if ("com.calbevex.easytouch.guide.edit.notify.complete".equals(s))
			{
				CommonUtils.reset();
				view.handler.sendEmptyMessageDelayed(6, 500L);
			} else
			{
				if ("com.calbevex.easytouch.guide.edit.guesture.complete".equals(s))
				{
					CommonUtils.reset();
					view.handler.sendEmptyMessageDelayed(11, 500L);
					return;
				}
				if ("com.calbevex.easytouch.guide.notification.button.show".equals(s))
				{
					view.notificationGuide.show();
					return;
				}
				if ("com.calbevex.easytouch.guide.guesture.select.item.height".equals(s))
				{
					// Each missing extra defaults to 0 and is passed to highlightItem as such.
					int k1 = intent.getIntExtra("item_x", 0);
					int l1 = intent.getIntExtra("item_y", 0);
					int i2 = intent.getIntExtra("item_width", 0);
					int j2 = intent.getIntExtra("item_height", 0);
					view.highlightItem(k1, l1, i2, j2);
					return;
				}
				if ("com.calbevex.easytouch.guide.setting.complete".equals(s))
				{
					BootGuideView.canFinish = true;
					CommonUtils.reset();
					view.handler.sendEmptyMessageDelayed(9, 1200L);
					return;
				}
				if ("com.calbevex.easytouch.guide.guesture.select.complete".equals(s))
				{
					BootGuideView.canFinish = true;
					CommonUtils.reset();
					view.handler.sendEmptyMessageDelayed(19, 1500L);
					return;
				}
				if ("com.calbevex.easytouch.guide.guesture.select.show.end".equals(s))
				{
					view.selectHint.setVisibility(View.INVISIBLE);
					view.selectFrame.setVisibility(View.INVISIBLE);
					return;
				}
				// Pressing the home key ends the guide once it may be finished
				if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(s) && !"globalactions".equals(intent.getStringExtra("reason")))
				{
					// Only a home-key reason can finish the guide, and only after canFinish has
					// been set; any other reason just returns.
					if ("homekey".equals(intent.getStringExtra("reason")))
					{
						if (BootGuideView.canFinish)
						{
							view.finishGuide();
							return;
						}
					} else
					{
						"recentapps".equals(intent.getStringExtra("reason"));
						return;
					}
				}
			}
		}
	}
}
