/*
 * Receives theme shop broadcasts and updates the current tab's fragment. Download progress
 * refreshes its list adapter, and purchase success and download success each toast the theme name
 * and install the theme. Download failure reloads the themes and toasts an error. The fragment is
 * looked up on each broadcast from the adapter, view pager and currentTab, so updates go to the
 * tab at currentTab.
 */
package com.calbevex.easytouch.ui350;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.analytics.action.ActionLogger;
import com.calbevex.assistivetouch.pink.adapter350.ThemeShopAdapter;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.model.PanelItem;
import com.calbevex.assistivetouch.pink.ui.ThemeShopFragment;
import com.calbevex.assistivetouch.pink.util.AppState;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

import java.util.HashMap;

final class ThemeDownloadReceiver
	extends BroadcastReceiver
{
	final ThemeShopActivity activity;

	ThemeDownloadReceiver(ThemeShopActivity themeshopactivity)
	{
		super();
		activity = themeshopactivity;
	}

	public final void onReceive(Context context, Intent intent)
	{
		String s = intent.getAction();
		if ("com.calbevex.assistivetouch.pink.ACTION_THEME_DOWNLOAD_PROGRESS".equals(s))
		{
			// The progress value is kept in AppState.selectedTab; values above 100 are ignored,
			// and a missing extra counts as 0.
			com.calbevex.assistivetouch.pink.util.AppState.selectedTab = intent.getIntExtra("progress", 0);
			if (com.calbevex.assistivetouch.pink.util.AppState.selectedTab > 100)
			{
				return;
			}
			// The fragment is fetched only when currentTab is within the adapter's count; with 3
			// tabs, for example, currentTab must be 0, 1 or 2.
			if (activity.adapter != null && activity.adapter.getCount() > activity.currentTab)
			{
				activity.adapter.getFragment(activity.viewPager, activity.currentTab);
				ThemeShopAdapter themeshopadapter = activity.adapter.getFragment(activity.viewPager, activity.currentTab).getAdapter();
				if (themeshopadapter != null)
				{
					try
					{
						// An exception from the refresh is printed and otherwise swallowed, so
						// later progress broadcasts are still handled.
						themeshopadapter.notifyDataSetChanged();
					}
					catch (Exception exception)
					{
						exception.printStackTrace();
					}
					return;
				}
			}
		} else
		{
			if ("com.calbevex.intent.ACTION_THEME_PURCHASE_SUCCESS".equals(s))
			{
				PanelItem paneliteminterface = (PanelItem)intent.getSerializableExtra("theme");
				((Integer)intent.getSerializableExtra("position")).intValue();
				// The toast text is the formatted success string, then a colon, then the display
				// name again.
				Toast.makeText(context, (new StringBuilder(String.valueOf(context.getString(R.string.updatedialog_success, new Object[]
				{
					paneliteminterface.getDisplayName()
				})))).append(":").append(paneliteminterface.getDisplayName()).toString(), Toast.LENGTH_LONG).show();
				if (activity.adapter != null)
				{
					activity.adapter.getFragment(activity.viewPager, activity.currentTab).installTheme(context, paneliteminterface);
				}
				String s1 = ThemeLoader.getThemeChannel(activity.context);
				HashMap hashmap = new HashMap();
				hashmap.put(s1, paneliteminterface.id);
				hashmap.put("name", paneliteminterface.name);
				// The event is logged with the theme id.
				ActionLogger.onEvent(activity.context, "theme_download_success", paneliteminterface.id);
				return;
			}
			if ("com.calbevex.intent.ACTION_THEME_DOWNLOAD_SUCC".equals(s))
			{
				PanelItem paneliteminterface1 = (PanelItem)intent.getSerializableExtra("theme");
				((Integer)intent.getSerializableExtra("position")).intValue();
				Toast.makeText(context, (new StringBuilder(String.valueOf(context.getString(R.string.updatedialog_success, new Object[]
				{
					paneliteminterface1.getDisplayName()
				})))).append(":").append(paneliteminterface1.getDisplayName()).toString(), Toast.LENGTH_LONG).show();
				// Unlike the purchase branch, the download-success branch logs no event.
				if (activity.adapter != null)
				{
					activity.adapter.getFragment(activity.viewPager, activity.currentTab).installTheme(context, paneliteminterface1);
					return;
				}
			} else
			{
				if ("com.calbevex.intent.ACTION_THEME_DOWNLOAD_FAIL".equals(s))
				{
					PanelItem paneliteminterface2 = (PanelItem)intent.getSerializableExtra("theme");
					// The failed theme's display name is used only in the toast; the fragment
					// reloads themes for the package name from ThemeLoader, passing false.
					AppState.recentAdapter = null;
					if (activity.adapter != null)
					{
						ThemeShopFragment themeshopfragment = activity.adapter.getFragment(activity.viewPager, activity.currentTab);
						Context context1 = activity.context;
						ThemeLoader.getInstance();
						themeshopfragment.loadThemes(ThemeLoader.getThemePackageName(activity.context), false);
					}
					Toast.makeText(context, context.getString(R.string.toast_theme_download_fail, new Object[]
					{
						paneliteminterface2.getDisplayName()
					}), Toast.LENGTH_LONG).show();
					return;
				}
			}
		}
	}
}
