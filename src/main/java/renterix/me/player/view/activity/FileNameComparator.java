/*
 * Orders File objects alphabetically by name, ignoring case, so files with equal names in
 * different folders compare as equal. Both arguments must be File instances, or the cast throws
 * ClassCastException.
 */
package renterix.me.player.view.activity;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator implements Comparator {
  final CorePlayerActivity activity;

  FileNameComparator(CorePlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final int compare(Object first, Object second) {
    File firstFile = (File) first;
    File secondFile = (File) second;
    return firstFile.getName().compareToIgnoreCase(secondFile.getName());
  }
}
