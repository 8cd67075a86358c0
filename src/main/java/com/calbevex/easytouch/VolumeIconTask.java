/*
 * Runnable posted by the settings loader thread once the volume page is registered. It applies the
 * back selector image to the page's back button and themes the text colour of the four stream
 * labels: media, alarm, ringer and voice call.
 */
package com.calbevex.easytouch;

import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

final class VolumeIconTask
	implements Runnable
{

	@Override
	public final void run()
	{
		ImageView imageview = (ImageView)loader.service.rootView.findViewById(R.id.btn_back_volumn);
		ThemeLoader themeloader = loader.service.iconHelper;
		android.content.Context context = loader.service.getApplicationContext();
		themeloader.setThemeImageWithState(imageview, context, "drawable", "selector_ic_back", 0);
		TextView textview = (TextView)loader.service.rootView.findViewById(R.id.tv_volumn_media);
		TextView textview1 = (TextView)loader.service.rootView.findViewById(R.id.tv_volumn_alarm);
		TextView textview2 = (TextView)loader.service.rootView.findViewById(R.id.tv_volumn_ringer);
		TextView textview3 = (TextView)loader.service.rootView.findViewById(R.id.tv_volumn_voice_call);
		themeloader = loader.service.iconHelper;
		// A single call colours all four labels from the same selector_color_icon colour lookup,
		// so the labels stay alike.
		ThemeLoader.setThemeTextColor(loader.service, "color", "selector_color_icon", "values", "colors", "stylecolors", textview, textview1, textview2, textview3);
	}

	final SettingsLoaderThread loader;

	VolumeIconTask(SettingsLoaderThread settingsloaderthread)
	{
		loader = settingsloaderthread;
	}
}
