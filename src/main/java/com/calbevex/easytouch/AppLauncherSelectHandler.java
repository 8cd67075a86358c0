/*
 * Handles messages for AppLauncherSelectActivity on the looper of the thread that created it,
 * reading and writing the activity's fields directly. Message -1 builds the list adapter from the
 * letter-grouped app data. Message 1013 adds or removes one package and updates the select-all
 * box. Message 1002 broadcasts finish and dismisses the activity. Message 1014 saves the
 * selection, opens the custom panel and dismisses. Message 10000 may show a rating prompt. Case
 * 1013 calls into appListAdapter, so a -1 message must be handled first.
 */
package com.calbevex.easytouch;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.calbevex.assistivetouch.pink.adapter.AppListAdapter2;
import com.calbevex.assistivetouch.pink.app.FiveStarPrompt;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.analytics.agent.EventTracker.EventAgent;
import com.analytics.action.ActionLogger;

import java.util.HashMap;

final class AppLauncherSelectHandler extends Handler {

	final AppLauncherSelectActivity activity;

	AppLauncherSelectHandler(AppLauncherSelectActivity applauncherselectactivity) {
		super();
		activity = applauncherselectactivity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case -1:
			// Only in mode 1013 does the adapter also receive selectedPackages and selectState.
			// The select-all box is checked only when the selection size equals allApps.size(),
			// for example 12 of 12. A null selection counts as unchecked.
			if (activity.mode == 1013) {
				activity.appListAdapter = new AppListAdapter2(
						activity.appsByLetter, activity.letterList, activity.context,
						activity.mode, activity.extraString,
						activity.selectedPackages, activity.selectState);
				if (activity.selectedPackages != null) {
					if (activity.selectedPackages.size() == activity.allApps.size()) {
						activity.selectAllCheckBox.setBackgroundResource(R.drawable.all_select_add_background);
						activity.selectAllCheckBox.setChecked(true);
					} else {
						activity.selectAllCheckBox.setBackgroundResource(R.drawable.all_select_background);
						activity.selectAllCheckBox.setChecked(false);
					}
				} else {
					activity.selectAllCheckBox.setBackgroundResource(R.drawable.all_select_background);
					activity.selectAllCheckBox.setChecked(false);
				}
			} else {
				activity.appListAdapter = new AppListAdapter2(
						activity.appsByLetter, activity.letterList, activity.context,
						activity.mode, activity.extraString);
			}
			// The adapter gets the activity's handler, and the activity itself becomes the scroll
			// listener. The side letter index is bound only when letterList is non-null.
			activity.appListAdapter.setHandler(activity.handler);
			activity.appListView.setAdapter(activity.appListAdapter);
			activity.appListView.setOnScrollListener(activity);
			if (activity.letterList != null)
				activity.sideCharIndex.bindListView(activity.appListView,
						activity.letterList);
			break;

		case 1002:
			Intent intent = new Intent("com.calbevex.easytouch.action.finish");
			activity.context.sendBroadcast(intent);
			activity.dismiss();
			break;

		case 1013:
			// Unless select-all was chosen, syncSelectionState runs before the toggle.
			if (!activity.selectAllChosen)
				AppLauncherSelectActivity.syncSelectionState(activity);
			// An arg1 of 1 adds the package name carried in obj if it is absent. Any other arg1
			// removes it if present. Repeated messages therefore leave the list unchanged.
			int i = message.arg1;
			String s = (String) message.obj;
			if (i == 1) {
				if (!activity.selectedPackages.contains(s))
					activity.selectedPackages.add(s);
			} else if (activity.selectedPackages.contains(s))
				activity.selectedPackages.remove(s);
			// checkState is static on AppListAdapter2, so every instance shares it. It is 0 when
			// all apps are selected, 1 when none are, and 2 for a partial selection such as 3 of
			// 12. Only the full case gets the add background.
			if (activity.selectedPackages.size() == activity.allApps.size()) {
				activity.selectAllCheckBox.setBackgroundResource(R.drawable.all_select_add_background);
				AppListAdapter2.checkState = 0;
			} else if (activity.selectedPackages.size() == 0) {
				activity.selectAllCheckBox.setBackgroundResource(R.drawable.all_select_background);
				AppListAdapter2.checkState = 1;
			} else {
				activity.selectAllCheckBox.setBackgroundResource(R.drawable.all_select_background);
				AppListAdapter2.checkState = 2;
			}
			activity.appListAdapter.setSelectedPackages(activity.selectedPackages);
			activity.appListAdapter.notifyDataSetChanged();
			break;

		case 1014:
			// The selection is saved before the broadcast that opens the touch panel on
			// lay_main_custom, and the activity is dismissed last.
			activity.saveSelection(activity.context, activity.panelInfo,
					activity.sortMode);
			Intent intent1 = new Intent(EasyTouchService.ACTION_OPEN_TOUCH);
			intent1.putExtra("panel_id", R.id.lay_main_custom);
			activity.context.sendBroadcast(intent1);
			activity.dismiss();
			break;

		case 10000:
			// FiveStarPrompt is created on first use and kept in appLoader. sortMode 0 uses the
			// main_panel_1 key, and any other value uses main_panel_2. pop_praisebox is logged to
			// both EventAgent and ActionLogger only when promptOnce returns true.
			if (activity.appLoader == null)
				activity.appLoader = new FiveStarPrompt(activity.context);
			if (activity.sortMode == 0) {
				if (activity.appLoader.promptOnce("main_panel_1")) {
					HashMap<String, String> hashmap = new HashMap<>();
					hashmap.put("type", "mainpanel1");
					EventAgent.onEvent(activity.context, "pop_praisebox", hashmap);
					ActionLogger.log(activity.context,
							"pop_praisebox", "mainpanel1");
				}
			} else if (activity.appLoader.promptOnce("main_panel_2")) {
				HashMap<String, String> hashmap1 = new HashMap<>();
				hashmap1.put("type", "mainpanel2");
				EventAgent.onEvent(activity.context, "pop_praisebox", hashmap1);
				ActionLogger.log(activity.context,
						"pop_praisebox", "mainpanel2");
			}
			break;
		}
	}
}
