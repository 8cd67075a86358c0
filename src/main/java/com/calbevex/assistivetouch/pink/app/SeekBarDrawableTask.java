/*
 * A Runnable that swaps a SeekBar's thumb for a StateListDrawable, which picks its pressed or
 * normal image from the thumb's state.
 */
package com.calbevex.assistivetouch.pink.app;

import android.graphics.drawable.StateListDrawable;
import android.widget.SeekBar;

/**
 * Sets a theme's pressed/normal thumb on a SeekBar, on the main thread.
 */
final class SeekBarDrawableTask implements Runnable {
	final ThemeLoader owner;
	final SeekBar seekBar;
	final StateListDrawable drawable;

	SeekBarDrawableTask(ThemeLoader owner, SeekBar seekBar, StateListDrawable drawable) {
		this.owner = owner;
		this.seekBar = seekBar;
		this.drawable = drawable;
	}

	@Override
	public final void run() {
		seekBar.setThumb(drawable);
	}
}
