package renterix.me.player.api.impl;

import java.io.File;
import java.io.FileFilter;

import renterix.me.player.util.MediaUtils;

/**
 * Filter for video files.
 */
final class VideoFileFilter implements FileFilter {

    /**
     * Back-reference to instance creating this filter.
     */
    final MediaProvider owner;

    /**
     * Create filter instance.
     * @param provider class instance that created object
     */
    VideoFileFilter(MediaProvider provider) {
        owner = provider;
    }

    @Override
    public final boolean accept(File pathname) {
       // Accepts regular files only, so subdirectories are never returned, and only when
       // MediaUtils judges the path a media file.
       return pathname.isFile() && MediaUtils.isMediaFile(pathname.getAbsolutePath());
    }

}
