/*
 * Runnable posted to the service handler by the settings loader thread. It finds the settings
 * page's back button in the service's root view and gives it the themed back selector image
 * through the service's icon helper.
 */
package com.calbevex.easytouch;

import android.widget.ImageView;

import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

final class BackSettingIconTask
	implements Runnable
{

	@Override
	public final void run()
	{
		ImageView imageview = (ImageView)loader.service.rootView.findViewById(R.id.btn_back_setting);
		ThemeLoader themeloader = loader.service.iconHelper;
		android.content.Context context = loader.service.getApplicationContext();
		themeloader.setThemeImageWithState(imageview, context, "drawable", "selector_ic_back", 0);
	}

	final SettingsLoaderThread loader;

	BackSettingIconTask(SettingsLoaderThread settingsloaderthread)
	{
		loader = settingsloaderthread;
	}
}
