/*
 * Accepts every directory and each regular file whose path has a video or audio extension.
 */
package renterix.me.player.util;

import java.io.File;
import java.io.FileFilter;

final class MediaFileFilter implements FileFilter {

    @Override
    public final boolean accept(File file) {
        return file.isFile() && MediaUtils.isMediaFile(file.getAbsolutePath()) || file.isDirectory();
    }
}
