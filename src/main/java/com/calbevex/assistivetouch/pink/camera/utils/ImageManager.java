/*
 * Saves a JPEG byte array to a folder, reports its byte count through the caller's one-element
 * array, and registers the file with MediaStore by path. Folders are made on first use and cached
 * per path string in a synchronized map. clearCache forgets them, so the next save checks the
 * folder and makes it again if needed.
 */
package com.calbevex.assistivetouch.pink.camera.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Writes the mini camera's pictures into the pictures folder and adds them to the media store.
 */
public final class ImageManager {
   /**
    * Public and mutable; defaults to the shared Pictures folder on external storage, resolved when
    * the class loads.
    */
   public static String imageDirectory = Environment.getExternalStoragePublicDirectory(
           Environment.DIRECTORY_PICTURES).getPath();

   // folders already made, so a series of pictures doesn't check the folder each time
   private static final HashMap<String, File> directories = new HashMap<String, File>();

   /**
    * Saves the JPEG as directory/fileName and inserts it into the media store. size[0] gets the
    * byte count written. Returns the media store's Uri of the picture.
    */
   public static Uri insertImage(ContentResolver contentResolver, String title, long dateTaken,
           String directory, String fileName, byte[] jpeg, int[] size) throws IOException {
      File folder = getDirectory(directory);
      File file = new File(folder, fileName);
      // An existing file of the same name is overwritten.
      FileOutputStream output = new FileOutputStream(file);
      try {
         output.write(jpeg);
      } finally {
         // Closing in finally frees the file even when write throws; the IOException then
         // propagates and nothing is inserted into the media store.
         output.close();
      }
      // Reads the size back from disk and casts it to int; size must have at least one element.
      size[0] = (int) file.length();

      // Seven is only the initial capacity; six values are put.
      ContentValues values = new ContentValues(7);
      values.put(MediaStore.Images.Media.TITLE, title);
      values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
      values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
      values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
      values.put(MediaStore.Images.Media.DATA, file.getPath());
      values.put(MediaStore.Images.Media.SIZE, size[0]);
      // Returns whatever insert returns, which can be null if the provider refuses the row; the
      // file stays written either way.
      return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
   }

   private static synchronized File getDirectory(String directory) throws IOException {
      File folder = directories.get(directory);
      if (folder == null) {
         folder = new File(directory);
         // An existing folder is accepted as is; otherwise mkdirs must succeed, and on failure
         // nothing is cached, so the next call tries again.
         if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("can't make " + directory);
         }
         directories.put(directory, folder);
      }
      return folder;
   }

   public static synchronized void clearCache() {
      directories.clear();
   }
}
