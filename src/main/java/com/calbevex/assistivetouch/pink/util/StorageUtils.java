/*
 * Reports free external storage in megabytes using StatFs, and changes a file's permissions by
 * running a shell chmod. It also defines a broadcast action name built from the class name.
 */
package com.calbevex.assistivetouch.pink.util;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {
    private static final String TAG = StorageUtils.class.getSimpleName();
    /**
     * Resolves to "com.calbevex.assistivetouch.pink.util.StorageUtils.CONFIG_FILE_CHANGED".
     */
    public static final String ACTION_CONFIG_CHANGED = StorageUtils.class.getName() + ".CONFIG_FILE_CHANGED";

    public static long getAvailableStorageMb() {
        File fpath;
        final String MANUFACTURER = Build.MANUFACTURER;
        final String MODEL = Build.DEVICE;
        // ZTE U930HD with its card reported as removed gets a fixed value instead of a real query
        if ((MANUFACTURER.equals("ZTE") && MODEL.equals("U930HD")
                && android.os.Environment.getExternalStorageState().equals(
                Environment.MEDIA_REMOVED))) {
            // Returns a fixed 5 instead of querying storage.
            return 5;

        } else {
            fpath = Environment.getExternalStorageDirectory();
        }

        // StatFs queries the external storage root; availableblocks is a long, so the
        // multiplication below is done in long arithmetic.
        StatFs stat = new StatFs(fpath.getPath());
        long blocksize = stat.getBlockSize();
        long availableblocks = stat.getAvailableBlocks();

        // For example, 262144 free blocks of 4096 bytes is 1073741824 bytes, which gives 1024 MB;
        // the divisions round down.
        return (availableblocks * blocksize / 1024 / 1024);
    }

    // Runs "chmod 777" on the file if it exists
    public static void chmod(String file) {
        File returnfile = new File(file);
        if (returnfile.exists()) {
            try {
                // waitFor blocks until chmod exits, so the new mode is in place when this method
                // returns; any exception, including an interruption, is only printed.
                Process process = Runtime.getRuntime().exec(
                        "chmod 777 " + returnfile);
                process.waitFor();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
