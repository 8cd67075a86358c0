/*
 * Stand-in for the obfuscated image-loader names com.c.a.b.* (a renamed Universal-Image-Loader that
 * no registry serves under these names); they hand on to universal-image-loader 1.9.5. k: UIL's
 * SimpleImageLoadingListener, with a(uri, view, bitmap) as its loading-complete callback.
 */
package com.c.a.b.a;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class k extends SimpleImageLoadingListener implements d {

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        a(imageUri, view, loadedImage);
    }

    /** Called when an image has loaded (bitmap null if none was decoded). */
    public void a(String imageUri, View view, Bitmap loadedImage) {
    }
}
