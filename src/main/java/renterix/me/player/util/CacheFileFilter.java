/*
 * Filters directory listings down to files whose names start with "cache_", the prefix
 * ImageCache.buildPath gives to every cached image.
 */
package renterix.me.player.util;

import java.io.File;
import java.io.FilenameFilter;

final class CacheFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File directory, String filename) {
        return filename.startsWith("cache_");
    }
}
