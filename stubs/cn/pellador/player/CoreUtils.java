// Stand-in for the native player SDK's CoreUtils: unpacks zip (java.util.zip) and rar (junrar) subtitle archives.
package cn.pellador.player;

import com.github.junrar.Archive;
import com.github.junrar.exception.RarException;
import com.github.junrar.rarfile.FileHeader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Both return 0 when every entry was unpacked into dir, -1 when the archive can't be read or an entry was refused for leading outside dir (the others are still unpacked). */
public final class CoreUtils {
    public static int zipExtractToPath(String archive, String dir) {
        boolean allIn = true;
        try (ZipFile zip = new ZipFile(archive)) {
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                File target = target(dir, entry.getName());
                if (target == null) {
                    allIn = false;
                } else if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    target.getParentFile().mkdirs();
                    try (InputStream in = zip.getInputStream(entry)) {
                        Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            return -1;
        }
        return allIn ? 0 : -1;
    }

    public static int rarExtractToPath(String archive, String dir) {
        boolean allIn = true;
        try (Archive rar = new Archive(new File(archive))) {
            for (FileHeader header : rar) {
                File target = target(dir, header.getFileName().replace('\\', '/'));
                if (target == null) {
                    allIn = false;
                } else if (header.isDirectory()) {
                    target.mkdirs();
                } else {
                    target.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        rar.extractFile(header, out);
                    }
                }
            }
        } catch (IOException | RarException | RuntimeException e) {
            return -1;
        }
        return allIn ? 0 : -1;
    }

    /** Where an entry unpacks to, or null when its name leads outside dir. */
    private static File target(String dir, String name) throws IOException {
        File root = new File(dir).getCanonicalFile();
        File file = new File(root, name).getCanonicalFile();
        return file.toPath().startsWith(root.toPath()) ? file : null;
    }
}
