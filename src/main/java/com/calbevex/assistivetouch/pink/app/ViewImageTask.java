/*
 * A Runnable that places a drawable by the where code. Whenever the code and the view's type do
 * not match, it falls back to the background.
 */
package com.calbevex.assistivetouch.pink.app;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Puts a theme drawable on a view, on the main thread: where 0 is the background, 1 the image of
 * an ImageView, 2 the top drawable of a TextView.
 */
final class ViewImageTask implements Runnable {
	final ThemeLoader owner;
	final int where;
	final View view;
	final Drawable drawable;

	ViewImageTask(ThemeLoader owner, int where, View view, Drawable drawable) {
		this.owner = owner;
		this.where = where;
		this.view = view;
		this.drawable = drawable;
	}

	@Override
	public final void run() {
		// where 1 on a view that is not an ImageView, where 2 on one that is not a TextView, and
		// any other value all end in the final branch.
		if (where == 1 && view instanceof ImageView) {
			((ImageView) view).setImageDrawable(drawable);
		} else if (where == 2 && view instanceof TextView) {
			((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		} else {
			view.setBackgroundDrawable(drawable);
		}
	}
}
