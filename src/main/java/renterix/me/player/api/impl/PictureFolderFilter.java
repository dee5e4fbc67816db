/*
 * Accepts regular files whose absolute path MediaUtils treats as an image, the same test as
 * PictureFileFilter; PictureFolderApi.getNames uses it to keep only folders that hold images.
 */
package renterix.me.player.api.impl;

import java.io.File;
import java.io.FileFilter;

import renterix.me.player.util.MediaUtils;

final class PictureFolderFilter implements FileFilter {

    final PictureFolderApi owner;

    PictureFolderFilter(PictureFolderApi pictureFolderApi) {
        this.owner = pictureFolderApi;
    }

    @Override
    public final boolean accept(File file) {
        return file.isFile() && MediaUtils.isImageFile(file.getAbsolutePath());
    }
}
