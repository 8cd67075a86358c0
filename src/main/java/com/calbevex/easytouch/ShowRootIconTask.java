/*
 * Sets the themed back icon on the root explanation page. It runs as a task after
 * SettingsLoaderThread registers that page's items.
 */
package com.calbevex.easytouch;

import android.widget.ImageView;

import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

/**
 * Posted by SettingsLoaderThread after the root explanation page items are registered. Themes that page's
 * back button.
 */
final class ShowRootIconTask
	implements Runnable
{

	@Override
	public final void run()
	{
		// Looked up from the service's root view when the task runs, so the page's views must
		// already be inflated by then.
		ImageView imageview = (ImageView)loader.service.rootView.findViewById(R.id.bt_main_panel_close);
		ThemeLoader themeloader = loader.service.iconHelper;
		android.content.Context context = loader.service.getApplicationContext();
		// Same folder, name and final 0 as the other back buttons, so this page matches the rest.
		themeloader.setThemeImageWithState(imageview, context, "drawable", "selector_ic_back", 0);
	}

	/**
	 * Gives the task access to the service through SettingsLoaderThread.
	 */
	final SettingsLoaderThread loader;

	ShowRootIconTask(SettingsLoaderThread settingsloaderthread)
	{
		loader = settingsloaderthread;
	}
}
