/*
 * Accepts a directory entry whose name, lowercased in the default locale, contains "ext", "sd" or
 * "card", except the exact name "sdcard".
 */
package renterix.me.player.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

final class ExternalMountFilter implements FilenameFilter {

    @Override
    public final boolean accept(File dir, String name) {
        String filename = name.toLowerCase(Locale.getDefault());
        return (filename.contains("ext") || filename.contains("sd") || filename.contains("card"))
                && !filename.equals("sdcard");
    }
}
