/*
 * Puts regular files before directories, and otherwise orders by name lowercased in the default
 * locale. A sorted listing therefore shows files first, with each group in alphabetical order.
 */
package renterix.me.player.util;

import java.io.File;
import java.util.Comparator;
import java.util.Locale;

final class MediaFileComparator implements Comparator {

    @Override
    public final int compare(Object object1, Object object2) {
        File file1 = (File) object1;
        File file2 = (File) object2;

        if (file1.isDirectory() && file2.isFile()) {
            return 1;
        }

        if (file1.isFile() && file2.isDirectory()) {
            return -1;
        }

        return file1.getName().toLowerCase(Locale.getDefault()).compareTo(file2.getName().toLowerCase(Locale.getDefault()));
    }

}
