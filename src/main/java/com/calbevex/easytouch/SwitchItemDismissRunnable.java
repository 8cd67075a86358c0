/*
 * Runs after a switch item is saved. It may show the rating prompt under the setting_panel key,
 * logging pop_praisebox to EventAgent and ActionLogger only when promptOnce returns true. The
 * activity is dismissed in either case.
 */
package com.calbevex.easytouch;

import com.analytics.agent.EventTracker.EventAgent;
import com.analytics.action.ActionLogger;

import java.util.HashMap;

final class SwitchItemDismissRunnable implements Runnable {

	final SwitchItemClickListener listener;

	SwitchItemDismissRunnable(SwitchItemClickListener switchitemclicklistener) {
		super();
		listener = switchitemclicklistener;
	}

	public final void run() {
		if (listener.activity.praisePrompt.promptOnce("setting_panel")) {
			HashMap<String, String> hashmap = new HashMap<>();
			hashmap.put("type", "settingpanel");
			EventAgent.onEvent(
					listener.activity.context,
					"pop_praisebox", hashmap);
			ActionLogger.log(
					listener.activity.context,
					"pop_praisebox", "settingpanel");
		}
		listener.activity.dismiss();
	}
}
