package com.calbevex.assistivetouch.pink.app;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Sets a theme drawable as an ImageView's image on the main thread. A value other than 1 is a
 * visibility (View.VISIBLE, INVISIBLE or GONE) that the view is given as well.
 */
final class ImageViewDrawableTask implements Runnable {
	final ThemeLoader owner;
	final int visibility;
	final ImageView imageView;
	final Drawable drawable;

	ImageViewDrawableTask(ThemeLoader owner, int visibility, ImageView imageView, Drawable drawable) {
		this.owner = owner;
		this.visibility = visibility;
		this.imageView = imageView;
		this.drawable = drawable;
	}

	@Override
	public final void run() {
		imageView.setImageDrawable(drawable);
		if (visibility == View.VISIBLE || visibility == View.INVISIBLE || visibility == View.GONE) {
			imageView.setVisibility(visibility);
		}
	}
}
