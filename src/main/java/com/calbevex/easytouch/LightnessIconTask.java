/*
 * Runnable posted by the settings loader thread that themes the screen lightness page on the
 * handler. The back button gets the back selector image, the lightness and timeout icons get
 * themed images, and both text labels get the themed icon text colour.
 */
package com.calbevex.easytouch;

import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

final class LightnessIconTask
	implements Runnable
{

	@Override
	public final void run()
	{
		ImageView imageview = (ImageView)loader.service.rootView.findViewById(R.id.btn_back_screen_lightness);
		ThemeLoader themeloader = loader.service.iconHelper;
		android.content.Context context = loader.service.getApplicationContext();
		themeloader.setThemeImageWithState(imageview, context, "drawable", "selector_ic_back", 0);
		// The lightness icon and, below, the timeout icon are read from drawable-hdpi with a last
		// argument of 1, where each back button uses drawable and 0.
		imageview = (ImageView)loader.service.rootView.findViewById(R.id.iv_ic_screen_lightness);
		themeloader = loader.service.iconHelper;
		context = loader.service.getApplicationContext();
		themeloader.setThemeImageWithState(imageview, context, "drawable-hdpi", "ic_screen_lightness_normal", 1);
		TextView textview = (TextView)loader.service.rootView.findViewById(R.id.tv_auto_screen_desc);
		themeloader = loader.service.iconHelper;
		// The colour is read by name, color_icon_text, from the theme's stylecolors values; the
		// timeout label below repeats the same lookup.
		textview.setTextColor(ThemeLoader.getThemeColor(loader.service, "values", "stylecolors", "color_icon_text", R.color.color_show_text));
		imageview = (ImageView)loader.service.rootView.findViewById(R.id.iv_ic_screen_timeout);
		themeloader = loader.service.iconHelper;
		context = loader.service.getApplicationContext();
		themeloader.setThemeImageWithState(imageview, context, "drawable-hdpi", "ic_screen_timeout", 1);
		textview = (TextView)loader.service.rootView.findViewById(R.id.tv_screen_timeout);
		themeloader = loader.service.iconHelper;
		textview.setTextColor(ThemeLoader.getThemeColor(loader.service, "values", "stylecolors", "color_icon_text", R.color.color_show_text));
	}

	final SettingsLoaderThread loader;

	LightnessIconTask(SettingsLoaderThread settingsloaderthread)
	{
		loader = settingsloaderthread;
	}
}
