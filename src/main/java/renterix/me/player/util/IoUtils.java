/*
 * Static helpers for external-storage paths, for closing streams without throwing and for copying
 * streams.
 */
package renterix.me.player.util;

import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class IoUtils {
	public static File getExternalFile(String path) {
		return new File(Environment.getExternalStorageDirectory(), path);
	}

	/**
	 * Null is ignored, and a close failure is logged but never rethrown.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
                AppLog.error("IOUtilities","not close stream"+e.getMessage());
			}
		}
	}

	/**
	 * Copies in 4096-byte chunks until read returns -1; neither stream is flushed or closed, so
	 * the caller keeps ownership of both.
	 */
	public static void copyStream(InputStream is, OutputStream os)
			throws IOException {
		byte[] buffer = new byte[4096];
		int count = 0;
		while ((count = is.read(buffer)) != -1) {
			os.write(buffer, 0, count);
		}
	}
}
