/*
 * Orders WatchRecord entries with directories first and then by title, ignoring case;
 * ServerFilesHelper uses it to sort the subtitle-browsing listings.
 */
package renterix.me.player.util;

import java.util.Comparator;

import renterix.me.player.model.WatchRecord;

final class FileComparator implements Comparator
{
  final ServerFilesHelper helper;

  FileComparator(ServerFilesHelper helper) {
    this.helper = helper;
  }

  /**
   * Example: folder "b" comes before file "A", and files "a" and "B" compare by title, so "a"
   * comes first.
   */
  @Override
  public final int compare(Object strFirst, Object strSecond)  {
    WatchRecord fileInfo_1 = (WatchRecord)strFirst;
    WatchRecord fileInfo_2 = (WatchRecord)strSecond;
    // 目录优先排序
    if (!fileInfo_1.isDirectory() && fileInfo_2.isDirectory()) {
      return 1;
    } else if (fileInfo_1.isDirectory() && !fileInfo_2.isDirectory()) {
      return -1;
    } else {
      return fileInfo_1.getTitle().compareToIgnoreCase(fileInfo_2.getTitle());
    }
  }
}
