/*
 * A Runnable that sets a view's background and then tells the caller through a ViewCallback.
 */
package com.calbevex.assistivetouch.pink.app;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Sets a theme drawable as a view's background on the main thread, then calls the callback.
 */
final class ViewDrawableCallbackTask implements Runnable {
	final ThemeLoader owner;
	final View view;
	final Drawable drawable;
	final ViewCallback callback;

	ViewDrawableCallbackTask(ThemeLoader owner, View view, Drawable drawable, ViewCallback callback) {
		this.owner = owner;
		this.view = view;
		this.drawable = drawable;
		this.callback = callback;
	}

	@Override
	public final void run() {
		view.setBackgroundDrawable(drawable);
		// The callback is optional; with null only the background is set.
		if (callback != null) {
			callback.onComplete();
		}
	}
}
