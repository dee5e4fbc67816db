/*
 * Stores artwork bitmaps as JPEG files in per-type folders under renterix_me_pad on external
 * storage. saveThumbnail gets the folder from getCacheSubdir by the item's getPicType, prepares it
 * through getOrCreateCacheDir and names the file with the item's getPicUrl. The other methods
 * resolve, clear or delete paths built the same way.
 */
package renterix.me.player.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import renterix.me.player.model.ArtworkSource;

public abstract class ThumbnailCache {
	/**
	 * Returns the same bitmap on success. It returns null when the type has no folder, the folder
	 * cannot be prepared or the file cannot be opened; the result of compress itself is not
	 * checked.
	 */
	public static Bitmap saveThumbnail(ArtworkSource item, Bitmap bitmap) {
		File dir;
		try {
			String subdir = getCacheSubdir(item);
			if (subdir == null) {
				return null;
			}

			dir = getOrCreateCacheDir(subdir, true);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		File file = new File(dir, item.getPicUrl());
		FileOutputStream stream = null;
		try {
			stream = new FileOutputStream(file);
			// JPEG at quality 80; the finally block closes the stream, and closeQuietly ignores
			// the null left when opening failed.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} finally {
			IoUtils.closeQuietly(stream);
		}
		return bitmap;
	}

	public static File getCacheDir(String subdir) {
		// Paths are relative to external storage: "/poster_cache" gives renterix_me_pad/poster_cache.
		// A null subdir gives renterix_me_pad itself.
		StringBuilder builder = new StringBuilder("renterix_me_pad");
		if (subdir != null) {
			builder.append(subdir);
		}
		return IoUtils.getExternalFile(builder.toString());
	}

	public static File getCacheFile(String subdir, String fileName) {
		StringBuilder builder = new StringBuilder(32);
		builder.append("renterix_me_pad");
		builder.append(subdir);
		// Example: ("/poster_cache", "a.jpg") resolves to renterix_me_pad/poster_cache/a.jpg under
		// external storage.
		builder.append("/").append(fileName);
		return IoUtils.getExternalFile(builder.toString());
	}

	public static File getOrCreateCacheDir(String subdir, boolean noMedia)
			throws IOException {
		File dir = getCacheDir(subdir);
		if (!dir.exists()) {
			// The .nomedia marker is written only when the directory is newly made; an existing
			// directory is returned untouched.
			dir.mkdirs();
			if (noMedia) {
				new File(dir, ".nomedia").createNewFile();
			}
		}
		return dir;
	}

	/**
	 * Each subdir starts with "/" because getCacheDir appends it straight after renterix_me_pad.
	 * Unknown types return null and are not cached.
	 */
	public static String getCacheSubdir(ArtworkSource item) {
		String sourceType = item.getPicType();
		if ("local_video".equals(sourceType)) {
			return "/thumbnail_cache";
		} else if ("poster".equals(sourceType)
				|| "vidonme_video".equals(sourceType)
				|| "vidonme_playlist".equals(sourceType)
				|| "vidonme.actor.poster".equals(sourceType)) {
			return "/poster_cache";
		} else if ("server_pic".equals(sourceType)) {
			return "/pic_cache";
		} else if ("screenshot".equals(sourceType)) {
			return "/screenshot";
		}
		return null;
	}

	public static void clearCacheDir(String subdir) {
		File cacheDir = getCacheDir(subdir);
		if (cacheDir.exists() && cacheDir.isDirectory()) {
			// Deletes only direct children; File.delete fails on a child directory that is not
			// empty, so such a directory stays.
			for (File child : cacheDir.listFiles()) {
				child.delete();
			}
		}
	}
	public static void deleteCacheFile(String subdir, String fileName) {
		File cacheDir = getCacheDir(subdir);
		File child = new File(cacheDir, fileName);
		if (child.exists()) {
			child.delete();
		}
	}
}
