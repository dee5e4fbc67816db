/*
 * Accepts regular files, not directories, whose absolute path MediaUtils treats as an image;
 * PictureFolderApi.getAll lists folders with it to decide which ones to keep.
 */
package renterix.me.player.api.impl;

import java.io.File;
import java.io.FileFilter;

import renterix.me.player.util.MediaUtils;

final class PictureFileFilter implements FileFilter {

    final PictureFolderApi owner;

    PictureFileFilter(PictureFolderApi pictureFolderApi) {
        this.owner = pictureFolderApi;
    }

    @Override
    public final boolean accept(File file) {
        return file.isFile() && MediaUtils.isImageFile(file.getAbsolutePath());
    }
}
