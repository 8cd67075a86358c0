/*
 * Stand-in for the obfuscated image-loader names com.c.a.b.* (a renamed Universal-Image-Loader that
 * no registry serves under these names); they hand on to universal-image-loader 1.9.5. d_2: the
 * display options built by e_2, holding UIL's DisplayImageOptions (final there, so wrapped).
 */
package com.c.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class d_2 {

    /** The options to pass to UIL's ImageLoader.displayImage. */
    public final DisplayImageOptions options;

    public d_2(DisplayImageOptions options) {
        this.options = options;
    }
}
