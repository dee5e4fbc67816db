/*
 * Accepts names that, lowercased in the default locale, contain "ext", "sd" or "card", except
 * exactly "sdcard". The dir argument is ignored.
 */
package renterix.me.player.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

final class ExternalVolumeFilter implements FilenameFilter {

    @Override
    public final boolean accept(File dir, String name) {
        String filename = name.toLowerCase(Locale.getDefault());
        return (filename.contains("ext") || filename.contains("sd") || filename.contains("card"))
                && !filename.equals("sdcard");
    }
}
