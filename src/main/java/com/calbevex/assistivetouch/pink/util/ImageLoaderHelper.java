package com.calbevex.assistivetouch.pink.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.c.a.b.a.d;
import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The image loader of the theme shop's icons: one universal-image-loader instance, configured on
 * first use.
 */
public final class ImageLoaderHelper {

    private static ImageLoaderHelper instance;
    private static d_2 defaultOptions;

    private final ImageLoader imageLoader;

    private ImageLoaderHelper(Context context) {
        imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .defaultDisplayImageOptions(getDefaultOptions().options).build());
        }
    }

    public static synchronized ImageLoaderHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoaderHelper(context);
        }
        return instance;
    }

    /** Cached in memory and on disk, in RGB_565. */
    public static synchronized d_2 getDefaultOptions() {
        if (defaultOptions == null) {
            defaultOptions = new e_2().a().b().a(Bitmap.Config.RGB_565).g();
        }
        return defaultOptions;
    }

    public void displayImage(String url, ImageView imageView, d_2 options) {
        imageLoader.displayImage(url, imageView, options.options);
    }

    public void displayImage(String url, ImageView imageView, d_2 options, d listener) {
        imageLoader.displayImage(url, imageView, options.options, listener);
    }
}
