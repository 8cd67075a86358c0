/*
 * Looks up the back button in the service's root view, so it must run after the camera group page
 * has been inflated there. The state selector is then applied through the service's iconHelper.
 */
package com.calbevex.easytouch;

import android.widget.ImageView;

import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

/**
 * Posted by SettingsLoaderThread after the camera group page items are registered. Themes that page's
 * back button.
 */
final class CameraGroupIconTask
	implements Runnable
{

	@Override
	public final void run()
	{
		ImageView imageview = (ImageView)loader.service.rootView.findViewById(R.id.btn_back_camera_group);
		ThemeLoader themeloader = loader.service.iconHelper;
		android.content.Context context = loader.service.getApplicationContext();
		// Same folder, name and final 0 as the other back buttons, so this page matches the rest.
		themeloader.setThemeImageWithState(imageview, context, "drawable", "selector_ic_back", 0);
	}

	/**
	 * Gives access to the service whose root view and theme helper are used.
	 */
	final SettingsLoaderThread loader;

	CameraGroupIconTask(SettingsLoaderThread settingsloaderthread)
	{
		loader = settingsloaderthread;
	}
}
