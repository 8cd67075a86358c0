/*
 * Stand-in for the obfuscated image-loader names com.c.a.b.* (a renamed Universal-Image-Loader that
 * no registry serves under these names); they hand on to universal-image-loader 1.9.5. d: the
 * loading listener, UIL's ImageLoadingListener itself, so it goes to ImageLoader.displayImage as is.
 */
package com.c.a.b.a;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public interface d extends ImageLoadingListener {
}
