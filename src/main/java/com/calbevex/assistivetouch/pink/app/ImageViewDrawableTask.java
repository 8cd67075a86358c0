/*
 * A Runnable that places one drawable on an ImageView, choosing between background and image by
 * the where code.
 */
package com.calbevex.assistivetouch.pink.app;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Puts a theme drawable on an ImageView on the main thread: where 0 is the background (the float
 * button's, which its fade and alpha settings change), 1 the image.
 */
final class ImageViewDrawableTask implements Runnable {
	final ThemeLoader owner;
	final int where;
	final ImageView imageView;
	final Drawable drawable;

	ImageViewDrawableTask(ThemeLoader owner, int where, ImageView imageView, Drawable drawable) {
		this.owner = owner;
		this.where = where;
		this.imageView = imageView;
		this.drawable = drawable;
	}

	@Override
	public final void run() {
		// Any where other than 0 sets the image, not only 1.
		if (where == 0) {
			imageView.setBackgroundDrawable(drawable);
		} else {
			imageView.setImageDrawable(drawable);
		}
	}
}
