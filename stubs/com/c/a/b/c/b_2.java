/*
 * Stand-in for the obfuscated image-loader names com.c.a.b.* (a renamed Universal-Image-Loader that
 * no registry serves under these names); they hand on to universal-image-loader 1.9.5. b_2: the
 * fade-in displayer's animation, UIL's FadeInBitmapDisplayer.animate.
 */
package com.c.a.b.c;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class b_2 {

    public static void a(ImageView imageView, int durationMillis) {
        FadeInBitmapDisplayer.animate(imageView, durationMillis);
    }
}
