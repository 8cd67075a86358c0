/*
 * Wraps the process-wide universal-image-loader ImageLoader. The first getInstance call configures
 * the loader with the application context and the shared default options. Later calls return the
 * same helper and only pass display requests through.
 */
package com.calbevex.assistivetouch.pink.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The image loader of the theme shop's icons: one universal-image-loader instance, configured on
 * first use.
 */
public final class ImageLoaderHelper {

    private static ImageLoaderHelper instance;
    private static DisplayImageOptions defaultOptions;

    private final ImageLoader imageLoader;

    private ImageLoaderHelper(Context context) {
        imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            // Using the application context keeps the loader from holding on to an activity.
            imageLoader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .defaultDisplayImageOptions(getDefaultOptions()).build());
        }
    }

    /**
     * Synchronized so two threads cannot build two helpers. Only the first call's context is ever
     * used.
     */
    public static synchronized ImageLoaderHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoaderHelper(context);
        }
        return instance;
    }

    /** Cached in memory and on disk, in RGB_565. */
    public static synchronized DisplayImageOptions getDefaultOptions() {
        // Built once and shared. RGB_565 stores 2 bytes per pixel instead of 4 and drops
        // transparency.
        if (defaultOptions == null) {
            defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }
        return defaultOptions;
    }

    public void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        imageLoader.displayImage(url, imageView, options);
    }

    public void displayImage(String url, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        imageLoader.displayImage(url, imageView, options, listener);
    }
}
