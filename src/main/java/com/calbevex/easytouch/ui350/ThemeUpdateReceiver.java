/*
 * On a theme-update download success broadcast, passes the update info and the downloaded file's
 * path to the current tab's fragment to unzip.
 */
package com.calbevex.easytouch.ui350;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calbevex.assistivetouch.pink.bean.ThemeUpdateInfo;

final class ThemeUpdateReceiver extends BroadcastReceiver
{
	final ThemeShopActivity activity;

	ThemeUpdateReceiver(ThemeShopActivity themeshopactivity)
	{
		super();
		activity = themeshopactivity;
	}

	public final void onReceive(Context context, Intent intent)
	{
		String s = intent.getAction();
		// Both extras are read before the action is checked, and either may be null if the sender
		// left it out.
		String s1 = (String)intent.getSerializableExtra("themeupdate_download_path");
		ThemeUpdateInfo themeupdateinfo = (ThemeUpdateInfo)intent.getSerializableExtra("updateThemeBean");
		if ("com.calbevex.intent.ACTION_THEMEUPDATE_DOWNLOAD_SUCCESS".equals(s))
		{
			activity.adapter.getFragment(activity.viewPager, activity.currentTab).unzipThemeUpdate(context, themeupdateinfo, s1);
		}
	}
}
