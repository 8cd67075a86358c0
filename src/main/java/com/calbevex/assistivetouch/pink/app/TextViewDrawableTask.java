/*
 * A Runnable that puts a drawable above a TextView's text; intrinsic bounds size it by its own
 * width and height, and the null sides clear any left, right or bottom icon.
 */
package com.calbevex.assistivetouch.pink.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * Sets a theme drawable as the icon above a TextView's text, on the main thread.
 */
final class TextViewDrawableTask implements Runnable {
	final ThemeLoader owner;
	final TextView textView;
	final Drawable drawable;
	final Context context;

	TextViewDrawableTask(ThemeLoader owner, TextView textView, Drawable drawable, Context context) {
		this.owner = owner;
		this.textView = textView;
		this.drawable = drawable;
		this.context = context;
	}

	@Override
	public final void run() {
		textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
	}
}
