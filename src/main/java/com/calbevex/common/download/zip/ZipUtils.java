/*
 * Extracts every entry of a zip archive into a target directory and creates folders as needed.
 * Before an entry is written, its canonical path is checked against the target's canonical path.
 * An entry that resolves outside the target stops extraction with an IOException.
 */
package com.calbevex.common.download.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipUtils {
    /**
     * 解压到指定目录
     */
    public static void unzip(File zipFile, String descDir) throws Exception {
        // The trailing slash lets entry names be appended directly, e.g. "out" and "a/b.txt"
        // become "out/a/b.txt".
        if (!descDir.endsWith("/")) {
            descDir = descDir + "/";
        }
        String basePath = new File(descDir).getCanonicalPath();
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
        ZipEntry entry;
        while ((entry = in.getNextEntry()) != null) {
            String zipEntryName = entry.getName();
            File entryFile = new File(descDir + zipEntryName);
            // Names containing ".." can resolve above the target. Such an entry aborts the whole
            // extraction, and the entries written before it stay on disk.
            if (!isInside(basePath, entryFile)) {
                in.close();
                throw new IOException("Zip entry outside target directory: " + zipEntryName);
            }
            // Parents are created first because an archive may list a file before its directory
            // entry, or give no directory entry at all.
            if(!entryFile.getParentFile().exists()){
            	entryFile.getParentFile().mkdirs();
            }
            if (entry.isDirectory()) {
                if (!entryFile.exists())
                    entryFile.mkdir();
            } else {
                if (!entryFile.exists())
                    entryFile.createNewFile();
                FileOutputStream fos = new FileOutputStream(entryFile);
                int len = 0;
                byte[] bytes = new byte[1024 * 4];
                // On a ZipInputStream, read returns only the current entry's bytes and stops at
                // that entry's end, not at the end of the archive.
                while ((len = in.read(bytes)) > 0) {
                    fos.write(bytes, 0, len);
                }
                fos.flush();
                fos.close();

            }
        }
        in.close();
    }

    private static boolean isInside(String basePath, File file) throws IOException {
        String path = file.getCanonicalPath();
        if (path.equals(basePath)) {
            return true;
        }
        // Comparing against a prefix that ends in a separator stops a sibling such as "/data/out2"
        // from passing as inside "/data/out".
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return path.startsWith(prefix);
    }

}
