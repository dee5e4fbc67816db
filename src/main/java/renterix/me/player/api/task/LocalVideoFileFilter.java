package renterix.me.player.api.task;

import java.io.File;
import java.io.FileFilter;

import renterix.me.player.util.MediaUtils;

/**
 * Local video file filter.
 */
final class LocalVideoFileFilter implements FileFilter {

    /**
     * Back-reference to instance creating this filter.
     */
    final ScanLocalVideoTask task;

    /**
     * Create filter instance.
     * @param scanTask task that created object
     */
    LocalVideoFileFilter(ScanLocalVideoTask scanTask) {
        task = scanTask;
    }

    @Override
    public final boolean accept(File pathname) {

        // Same rule as VideoFileFilter: regular files only, judged by MediaUtils.isMediaFile, so
        // subdirectories are never listed.
        if (pathname.isFile() && MediaUtils.isMediaFile(pathname.getAbsolutePath())) {
            return true;
        }

        return false;
    }

}
