/*
 * Image-loading callback that fades a newly loaded bitmap in over 500 ms, but only the first time
 * each image URI completes. Later loads of the same URI, such as rebound list rows, appear without
 * the fade.
 */
package com.calbevex.assistivetouch.pink.adapter350;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

final class ImageDisplayListener extends SimpleImageLoadingListener {
	/**
	 * Static, so the remembered URIs are shared by every listener instance. This class only adds
	 * entries, and contains() on a linked list scans each one.
	 */
	static final List<String> loadedImageUris = Collections
			.synchronizedList(new LinkedList<String>());

	// fades an image in only the first time its uri is loaded
	@Override
	public final void onLoadingComplete(String imageUri, View view,
			Bitmap bitmap) {
		if (bitmap != null) {
			ImageView imageView = (ImageView) view;
			if (!loadedImageUris.contains(imageUri)) {
				FadeInBitmapDisplayer.animate(imageView,
						500);
				loadedImageUris.add(imageUri);
			}
		}
	}
}
