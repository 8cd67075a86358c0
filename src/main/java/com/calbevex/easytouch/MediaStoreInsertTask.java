/*
 * Registers a PNG file in the external images MediaStore table. It builds a row of metadata from
 * the file and the current display size, then inserts that row through the context's content
 * resolver.
 */
package com.calbevex.easytouch;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import java.io.File;

final class MediaStoreInsertTask implements Runnable {
    final EasyTouchService service;
    final Context context;
    final String path;

    MediaStoreInsertTask(EasyTouchService service, Context context, String path) {
        this.service = service;
        this.context = context;
        this.path = path;
    }

    @Override
    public final void run() {
        Resources resources = this.context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int heightPixels = displayMetrics.heightPixels;
        int widthPixels = displayMetrics.widthPixels;
        ContentResolver contentResolver = this.context.getContentResolver();
        ContentValues values = new ContentValues(6);
        File file = new File(this.path);
        String fileName = file.getName();
        // The title is the file name without its last extension, so shot.png gives shot. The name
        // must contain a dot; otherwise lastIndexOf returns -1 and substring throws.
        values.put("title", fileName.substring(0, fileName.lastIndexOf(".")));
        values.put("_display_name", fileName);
        values.put("_data", this.path);
        // MediaStore dates are in seconds, so the milliseconds are divided by 1000; for example,
        // 5500 becomes 5.
        values.put("date_modified", Long.valueOf(System.currentTimeMillis() / 1000L));
        values.put("_size", Long.valueOf(file.length()));
        values.put("mime_type", "image/png");
        // Height and width record the screen size from the display metrics, not the image's own
        // pixel size.
        values.put("height", Integer.valueOf(heightPixels));
        values.put("width", Integer.valueOf(widthPixels));
        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
