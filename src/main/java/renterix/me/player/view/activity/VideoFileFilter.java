/*
 * Accepts only regular files whose absolute path MediaUtils.isMediaFile reports as media.
 * Directories fail isFile() and are therefore always excluded.
 */
package renterix.me.player.view.activity;

import java.io.File;
import java.io.FileFilter;

import renterix.me.player.util.MediaUtils;

final class VideoFileFilter implements FileFilter {
  final CorePlayerActivity activity;

  VideoFileFilter(CorePlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean accept(File pathname) {
    return (pathname.isFile()) && (MediaUtils.isMediaFile(pathname.getAbsolutePath()));
  }
}
