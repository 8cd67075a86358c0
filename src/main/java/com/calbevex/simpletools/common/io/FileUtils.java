/*
 * copyToFile creates any missing parent directories, truncates or creates the target, then copies
 * the stream in 8 KB chunks until read returns -1.
 */
package com.calbevex.simpletools.common.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {

	/** Writes the whole stream to the file (replacing it) and closes the stream. */
	public static void copyToFile(InputStream in, String path) throws IOException {
		File file = new File(path);
		if (file.getParentFile() != null) {
			// mkdirs also creates intermediate directories and is harmless when they already
			// exist.
			file.getParentFile().mkdirs();
		}
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int n;
			// Only n bytes are written each round, so a short last read does not write stale
			// buffer bytes.
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
			in.close();
		}
	}
}
