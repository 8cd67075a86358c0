/*
 * Screen for picking an app, titled from the "title" intent extra. LoadAppsThread fills the grid,
 * and item clicks go to AppSelectItemClickListener.
 */
package com.calbevex.easytouch;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.BaseActivity;

import java.util.List;

public class AppActivitySelectActivity extends BaseActivity{
	GridView appGrid;
	/**
	 * Returns every activity that matches MAIN with the LAUNCHER category, in the package
	 * manager's order. A package with several launcher activities appears once per activity.
	 */
	public static List<ResolveInfo> getLaunchableActivities(Context context) {
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		return context.getPackageManager().queryIntentActivities(mainIntent, 0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_select);
		appGrid = (GridView) findViewById(R.id.gv_app);
		appGrid.setOnItemClickListener(new AppSelectItemClickListener(this));
		String titleName = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.tv_title)).setText(titleName);
		// Loading is handed to LoadAppsThread only after the grid listener and title are set.
		new LoadAppsThread(this).start();
	}
	
}
