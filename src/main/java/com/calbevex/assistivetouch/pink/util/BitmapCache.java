/*
 * Holds decoded bitmaps by string key and evicts the least recently used ones when their total
 * passes the budget.
 */
package com.calbevex.assistivetouch.pink.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The theme engine's in-memory bitmap cache, an eighth of the process's memory, sized by bytes.
 */
public class BitmapCache {

    public final LruCache<String, Bitmap> memoryCache;

    public BitmapCache() {
        // Sizes are in kilobytes. For example, a 256 MB heap gives 262144 KB, and an eighth of
        // that is a 32768 KB cache.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
        memoryCache = new LruCache<String, Bitmap>(maxKb / 8) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Each entry's cost in KB. A 96 x 96 ARGB_8888 bitmap has 384 row bytes, so 384 *
                // 96 / 1024 = 36.
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };
    }

    public Bitmap get(String key) {
        return key == null ? null : memoryCache.get(key);
    }

    /** A null key or bitmap is not stored. */
    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            memoryCache.put(key, bitmap);
        }
    }
}
