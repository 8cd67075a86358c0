/*
 * Builds file paths and writes drawables as PNG files. isSdCardAvailable picks the root: external
 * storage when it counts as available, otherwise the app's internal cache dir. getAppCacheDir and
 * both download-path methods use that root, and they create missing directories before returning.
 * saveDrawable and deleteIcon share the private files path "mailpanelapp/<name>.png".
 * saveIconToNoMedia writes into the apps cache folder. readFileContent returns a file's text with
 * all whitespace removed. Errors are caught and printed instead of thrown, so the path methods can
 * return null.
 */
package com.calbevex.assistivetouch.pink.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class IconFileUtils {
    /**
     * Creates the "apps" folder if it is missing; the result of mkdirs is not checked.
     */
    private static String getAppCacheDir(Context context) {
        String cacheDir = isSdCardAvailable()
                ? Environment.getExternalStorageDirectory() + File.separator
                        + "apps"
                : context.getCacheDir().getAbsolutePath() + File.separator
                        + "apps";
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * Keeps only the text after the last slash of remotePath. For example, "a/b/icon.png" becomes
     * "<root>/quicktouch/downloads/icon.png". With no slash, lastIndexOf gives -1, so substring(0)
     * keeps the whole string. A null remotePath throws inside the try, and the method returns
     * null.
     */
    public static String getDownloadPath(Context context, String remotePath) {
        String downloadPath = null;
        try {
            StringBuilder sb = new StringBuilder();
            String cacheDir = isSdCardAvailable()
                    ? Environment.getExternalStorageDirectory() + File.separator
                            + "quicktouch" + File.separator
                            + "downloads"
                    : context.getCacheDir().getAbsolutePath() + File.separator
                            + "quicktouch" + File.separator
                            + "downloads";

            File dir = new File(cacheDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            downloadPath = sb.append(cacheDir).append(File.separator)
                    .append(remotePath.substring(remotePath.lastIndexOf("/") + 1))
                    .toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downloadPath;
    }

    /**
     * Works like getDownloadPath but nests the file under category and name. For example, category
     * "theme", name "blue" and "x/y.zip" give "<root>/easytouch/downloads/theme/blue/y.zip".
     */
    public static String getEasyTouchDownloadPath(Context context,
            String category, String name, String remotePath) {
        String downloadPath = null;
        try {
            StringBuilder sb = new StringBuilder();
            String strCate = File.separator + category + File.separator + name;
            String cacheDir = isSdCardAvailable()
                    ? Environment.getExternalStorageDirectory() + File.separator
                            + "easytouch" + File.separator
                            + "downloads" + strCate
                    : context.getCacheDir().getAbsolutePath() + File.separator
                            + "easytouch" + File.separator
                            + "downloads" + strCate;

            File dir = new File(cacheDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            downloadPath = sb.append(cacheDir).append(File.separator)
                    .append(remotePath.substring(remotePath.lastIndexOf("/") + 1))
                    .toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downloadPath;
    }

    public static void saveDrawable(Context context, Drawable drawable, String fileName) {
        try {
            // Converts the drawable to a bitmap, then reshapes it through BitmapUtils.processIcon
            // before saving.
            Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
            BitmapFactory.decodeResource(context.getResources(),
                    com.calbevex.assistivetouch.pinkbggfdersesc.R.drawable.icon_background);
            bitmap = BitmapUtils.processIcon(bitmap);

            File file = new File(context.getFilesDir() + File.separator
                    + "mailpanelapp");
            if (!file.exists())
                file.mkdirs();

            // Compresses the PNG at quality 100 into memory, then copies it to the file in 8 KB
            // chunks. This overwrites any earlier icon with the same name.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            InputStream isImg = new ByteArrayInputStream(baos.toByteArray());

            String appName = fileName;
            FileOutputStream fos = new FileOutputStream(context.getFilesDir()
                    + File.separator + "mailpanelapp" + File.separator
                    + appName + ".png");
            int cnt;
            byte[] b = new byte[8192];
            while ((cnt = isImg.read(b)) > 0) {
                fos.write(b, 0, cnt);
            }
            fos.close();
            isImg.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the same file saveDrawable writes for this name; does nothing if the file is absent.
     */
    public static void deleteIcon(Context context, String fileName) {

    	File file = new File(context.getFilesDir() + File.separator + "mailpanelapp"
                        + File.separator + fileName + ".png");
    	if(file.exists())
    	file.delete();
    }

    /**
     * True when external storage is mounted, or in the special device case described below.
     */
    public static boolean isSdCardAvailable() {
        final String MANUFACTURER = Build.MANUFACTURER;
        final String MODEL = Build.DEVICE;
          // ZTE U930HD counts as available even when its card is reported as removed
        return android.os.Environment.getExternalStorageState().equals(
                	Environment.MEDIA_MOUNTED)
                || (MANUFACTURER.equals("ZTE") && MODEL.equals("U930HD")
                		&& android.os.Environment.getExternalStorageState().equals(
        				Environment.MEDIA_REMOVED));
    }

    /**
     * Returns null only if building the cache folder throws.
     */
    private static String getIconPath(Context context, String fileName) {
        String fp = null;
        try {
            fp = getAppCacheDir(context) + File.separator + fileName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fp;
    }

    /**
     * Reads the file line by line, appending a newline after each, and then strips every
     * whitespace character. For example, "a b\n c" becomes "abc". A directory, a missing file or a
     * read error gives "".
     */
    public static String readFileContent(String filePath) {
        String value = "";
        File file = new File(filePath);
        if (!file.isDirectory()) {
            try {
                InputStream instream = new FileInputStream(file);
                InputStreamReader inputreader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line = "";
                while ((line = buffreader.readLine()) != null) {
                    value += line + "\n";
                }
                instream.close();
            } catch (java.io.FileNotFoundException e) {
            } catch (IOException e) {
                e.getMessage();
            }
        }
        if (value != null) {
            Pattern r = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = r.matcher(value);
            return m.replaceAll("");
        } else {
            return "";
        }
    }

    public static void saveIconToNoMedia(Context context, Drawable icon, String iconName) {
        // Places a .nomedia marker in the apps folder so media scanners skip the saved icons; the
        // marker is created only once.
        File file = new File(getAppCacheDir(context) + "/.nomedia");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            Bitmap bitmap = BitmapUtils.drawableToBitmap(icon);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            InputStream isImg = new ByteArrayInputStream(baos.toByteArray());
            // Writes to "<apps folder>/<iconName>.png", replacing any existing file.
            FileOutputStream fos = new FileOutputStream(getIconPath(context, iconName) + ".png");
            int cnt;
            byte[] b = new byte[8192];
            while ((cnt = isImg.read(b)) > 0) {
                fos.write(b, 0, cnt);
            }
            fos.close();
            isImg.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
