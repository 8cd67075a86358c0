/*
 * Seek bar listener for the volume panel that acts only when a drag ends. It picks the audio
 * stream from the seek bar's id and sets that stream's volume to the bar's progress.
 */
package com.calbevex.easytouch;

import android.content.Context;
import android.media.AudioManager;
import android.widget.SeekBar;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;

final class VolumeSeekListener
	implements SeekBar.OnSeekBarChangeListener
{

	@Override
	public final void onProgressChanged(SeekBar seekbar, int i, boolean flag)
	{
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekbar)
	{
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar)
	{
		int i;
		// map the seek bar to its audio stream type
		switch(seekBar.getId())
		{
		case R.id.sb_volumn_ringer:
			i = 2;
			break;

		case R.id.sb_volumn_media:
			i = 3;
			break;

		case R.id.sb_volumn_alarm:
			i = 4;
			break;

		case R.id.sb_volumn_voice_call:
			i = 0;
			break;

		default:
			i = 3;
			break;
		}
		// An unknown bar falls back to stream 3, music. Progress is passed unchanged as the volume
		// index, and flag 1, AudioManager.FLAG_SHOW_UI, shows the system volume UI.
		int j = seekBar.getProgress();
		((AudioManager)service.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(i, j, 1);
	}

	final EasyTouchService service;

	VolumeSeekListener(EasyTouchService easytouchservice)
	{
		service = easytouchservice;
	}
}
