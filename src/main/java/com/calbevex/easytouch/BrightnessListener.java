/*
 * Seek bar listener for the brightness panel. While the thumb moves, it overrides only the
 * floating panel window's brightness as a live preview. On release it posts a task that writes the
 * chosen level to the device, then gives the window back to the system brightness.
 */
package com.calbevex.easytouch;

import android.view.WindowManager;
import android.widget.SeekBar;

final class BrightnessListener
	implements SeekBar.OnSeekBarChangeListener
{

	@Override
	public final void onProgressChanged(SeekBar seekBar, int i, boolean flag)
	{
		WindowManager.LayoutParams layoutparams = (WindowManager.LayoutParams)service.panelContainer.getLayoutParams();
		// Progress is offset by 10, the same offset the save task adds: progress 0 gives 10/255,
		// about 0.04, and progress 245 gives 1.0.
		layoutparams.screenBrightness = ((float)i + 10F) / 255F;
		// keep the screen on while the brightness is previewed
		layoutparams.flags = 128 | layoutparams.flags;
		service.windowManager.updateViewLayout(service.panelContainer, layoutparams);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekbar)
	{
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar)
	{
		int i = seekBar.getProgress();
		service.handler.post(new BrightnessSaveTask(this, i));
		WindowManager.LayoutParams layoutparams = (WindowManager.LayoutParams)service.panelContainer.getLayoutParams();
		// -1 drops the window's own override.
		layoutparams.screenBrightness = -1F;
		layoutparams.flags = 128 | layoutparams.flags;
		service.windowManager.updateViewLayout(service.panelContainer, layoutparams);
	}

	final EasyTouchService service;

	BrightnessListener(EasyTouchService touchservice)
	{
		service = touchservice;
	}
}
