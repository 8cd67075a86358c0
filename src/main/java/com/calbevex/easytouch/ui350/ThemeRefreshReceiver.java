/*
 * On StorageUtils.ACTION_CONFIG_CHANGED, asks the current tab's fragment to refresh its current
 * content; every other action is ignored.
 */
package com.calbevex.easytouch.ui350;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calbevex.assistivetouch.pink.util.StorageUtils;

final class ThemeRefreshReceiver extends BroadcastReceiver
{
	final ThemeShopActivity activity;

	ThemeRefreshReceiver(ThemeShopActivity themeshopactivity)
	{
		super();
		activity = themeshopactivity;
	}

	public final void onReceive(Context context, Intent intent)
	{
		String s = intent.getAction();
		if (StorageUtils.ACTION_CONFIG_CHANGED.equals(s))
		{
			// The fragment is looked up by view pager and currentTab when the broadcast arrives,
			// so it follows tab changes.
			activity.adapter.getFragment(activity.viewPager, activity.currentTab).refreshCurrent();
		}
	}
}
