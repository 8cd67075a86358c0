/*
 * Runnable that stores the level picked on the brightness seek bar as the device screen
 * brightness. It adds 10, so progress 0 is saved as 10, matching the listener's preview offset.
 */
package com.calbevex.easytouch;

import android.content.Context;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;

final class BrightnessSaveTask
	implements Runnable
{

	@Override
	public final void run()
	{
		DeviceSettings devicesettings = bbl.service.settings;
		Context context = bbl.service.getApplicationContext();
		DeviceSettings.setScreenBrightness(context, 10 + i);
	}

	final BrightnessListener bbl;
	final int i;

	BrightnessSaveTask(BrightnessListener brightnesslistener, int j)
	{
		bbl = brightnesslistener;
		i = j;
	}
}
