/*
 * Seek bar listener for the screen timeout setting. On user drags it turns the progress into a
 * timeout in milliseconds, writes it to the system screen_off_timeout setting, and shows it in the
 * timeout label with the themed text colour.
 */
package com.calbevex.easytouch;

import android.content.Context;
import android.provider.Settings;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

final class ScreenTimeoutListener
	implements SeekBar.OnSeekBarChangeListener
{

	@Override
	public final void onProgressChanged(SeekBar seekBar, int i, boolean flag)
	{
		int j = 15000;
		i = seekBar.getProgress();
		// Only changes made by the user act; progress set from code leaves the setting and the
		// label alone.
		if(flag)
		{
			// the timeout starts at 15 seconds and doubles with each step
			for(int k = 0; k < i; k++)
				j *= 2;
			Object obj = service.settings;
			Context context = service.getApplicationContext();
			// A refused write, for example without permission to change system settings, is only
			// printed, and the label is still updated.
			try
			{
				Settings.System.putInt(context.getContentResolver(), "screen_off_timeout", j);
			}
			catch(Exception exception)
			{
				exception.printStackTrace();
			}
			// Progress 1 gives 30000 ms, shown as 30 seconds; progress 2 gives 60000 ms, shown as
			// 1 minute.
			if(j < 60000)
				obj = service.getString(R.string.screen_timeout_second, new Object[] {
					Integer.valueOf(j / 1000)
				});
			else
				obj = service.getString(R.string.screen_timeout_minutes, new Object[] {
					Integer.valueOf(j / 60000)
				});
			TextView textview = (TextView)service.rootView.findViewById(R.id.tv_screen_timeout);
			textview.setText(((CharSequence) (obj)));
			obj = service.iconHelper;
			EasyTouchService easytouchservice = service;
			textview.setTextColor(ThemeLoader.getThemeColor(easytouchservice, "values", "stylecolors", "color_icon_text", R.color.color_show_text));
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekbar)
	{
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekbar)
	{
	}

	final EasyTouchService service;

	ScreenTimeoutListener(EasyTouchService easytouchservice)
	{
		service = easytouchservice;
	}
}
