/*
 * A Runnable that replaces a view's background with the given drawable; the context it holds is
 * not used in run.
 */
package com.calbevex.assistivetouch.pink.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Sets a theme drawable as a view's background, on the main thread.
 */
final class ViewDrawableTask implements Runnable {
	final ThemeLoader owner;
	final View view;
	final Drawable drawable;
	final Context context;

	ViewDrawableTask(ThemeLoader owner, View view, Drawable drawable, Context context) {
		this.owner = owner;
		this.view = view;
		this.drawable = drawable;
		this.context = context;
	}

	@Override
	public final void run() {
		view.setBackgroundDrawable(drawable);
	}
}
