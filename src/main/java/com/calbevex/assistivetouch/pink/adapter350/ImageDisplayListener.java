package com.calbevex.assistivetouch.pink.adapter350;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

final class ImageDisplayListener extends com.c.a.b.a.k {
	/**
	 * This list is static, so every instance shares it for the life of the process. Nothing here
	 * ever clears it.
	 */
	static final List<String> loadedImageUris = Collections
			.synchronizedList(new LinkedList<String>());

	// fades an image in only the first time its uri is loaded
	@Override
	public final void a(String imageUri, View view,
			Bitmap bitmap) {
		// A null bitmap is skipped, so a failed load does not mark the URI as already shown.
		if (bitmap != null) {
			ImageView imageView = (ImageView) view;
			if (!loadedImageUris.contains(imageUri)) {
				com.c.a.b.c.b_2.a(imageView,
						500);
				loadedImageUris.add(imageUri);
			}
		}
	}
}
