/*
 * Lists every launcher activity, sorted by AppLabelComparator, and marks those saved as hidden.
 * Item clicks go to AppLauncherItemClickListener. Once prepareSelection has flagged a change,
 * leaving the screen sends EasyTouchService's ACTION_APP_LAUNCHER_CHANGED broadcast.
 */
package com.calbevex.easytouch;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.GridView;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.adapter.AppListAdapter;
import com.calbevex.assistivetouch.pink.bean.AppInfo;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.BaseActivity;
import com.calbevex.simpletools.common.c.SettingsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppLauncherChooseActivity extends BaseActivity{
	private GridView appGrid;
	/**
	 * Set by prepareSelection and read in onPause to decide whether to send the broadcast.
	 */
	boolean launcherChanged = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_app_launcher_choose);
		appGrid = (GridView) findViewById(R.id.gv_app);
		appGrid.setOnItemClickListener(new AppLauncherItemClickListener(this));
		List<ResolveInfo> launchAppList = AppActivitySelectActivity.getLaunchableActivities(getApplicationContext());
		Collections.sort(launchAppList, new AppLabelComparator(this));
		
		ArrayList<ComponentName> hiddenApps = DeviceSettings.getInstance().loadHiddenLauncherApps(getApplicationContext());
		
		ArrayList<AppInfo> appInfos = new ArrayList<AppInfo>();
		for (ResolveInfo resolveInfo : launchAppList) {
			String pckgName = resolveInfo.activityInfo.packageName;
			String pckgActivity = resolveInfo.activityInfo.name;
			AppInfo info = new AppInfo();
			info.resolveInfo = resolveInfo;
			info.hidden = false;
			// An app counts as hidden only when both its package and its activity class match, so
			// hiding one launcher activity of a package leaves that package's other activities
			// shown.
			for (ComponentName component : hiddenApps) {
				if(component.getPackageName().equals(pckgName) && component.getClassName().equals(pckgActivity)){
					info.hidden = true;
				}
			}
			appInfos.add(info);
		}
		AppListAdapter adapter = new AppListAdapter(getApplicationContext(), appInfos);
		appGrid.setAdapter(adapter);
		
		// Records that this screen has been opened at least once; here the flag is only ever set
		// to true.
		boolean hasOpenAppChooseActivity = SettingsStore.getBoolean("open_app_launcher_choose_activity", false);
		if(!hasOpenAppChooseActivity){
			SettingsStore.putBoolean("open_app_launcher_choose_activity", true);
		}
	}
	/**
	 * Called before a launcher is hidden or shown again, so the next pause tells the service.
	 */
	static void prepareSelection(AppLauncherChooseActivity activity) {
		activity.launcherChanged = true;
	}

	@Override
	protected void onPause() {
		
		super.onPause();
		
		// The broadcast goes out on pause, so it covers every hide or show done while the screen
		// was in front.
		if(launcherChanged){
			Intent intent = new Intent(EasyTouchService.ACTION_APP_LAUNCHER_CHANGED);
			sendBroadcast(intent);
		}
	}
}
