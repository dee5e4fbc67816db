/*
 * Accepts any file or folder whose name has an image extension according to
 * MediaUtils.isImageFile.
 */
package renterix.me.player.util;

import java.io.File;
import java.io.FileFilter;

final class ImageFileFilter implements FileFilter {

    @Override
    public final boolean accept(File file) {
        return MediaUtils.isImageFile(file.getName());
    }
}
