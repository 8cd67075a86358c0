/*
 * Stand-in for the obfuscated image-loader names com.c.a.b.* (a renamed Universal-Image-Loader that
 * no registry serves under these names); they hand on to universal-image-loader 1.9.5. e_2: the
 * options builder, UIL's DisplayImageOptions.Builder with the letters the app calls. The callers do
 * not show which flag each no-argument letter was; these are the usual ones for a list of icons.
 */
package com.c.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class e_2 extends DisplayImageOptions.Builder {

    /** cacheInMemory(true) */
    public e_2 a() {
        cacheInMemory(true);
        return this;
    }

    /** cacheOnDisk(true) */
    public e_2 b() {
        cacheOnDisk(true);
        return this;
    }

    /** showImageOnFail(drawable) */
    public e_2 a(int imageResource) {
        showImageOnFail(imageResource);
        return this;
    }

    /** resetViewBeforeLoading(true) */
    public e_2 d() {
        resetViewBeforeLoading(true);
        return this;
    }

    /** considerExifParams(true) */
    public e_2 e() {
        considerExifParams(true);
        return this;
    }

    /** bitmapConfig(config) */
    public e_2 a(Bitmap.Config config) {
        bitmapConfig(config);
        return this;
    }

    /** build() */
    public d_2 g() {
        return new d_2(build());
    }
}
