/*
 * Disk-backed image cache stored under external storage, in renterix_me_pad/pic_hd_server_cache.
 * The entries map links a key to a file path and keeps access order, so its first entry is the
 * least recently used. putBitmap writes a file with buildPath, registers it through addEntry, and
 * evicts old entries with trimCache. getBitmap reads the file back, scaling it to the screen size.
 * The entryCount and totalSize counters follow every change to entries and drive eviction.
 */
package renterix.me.player.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import renterix.me.player.util.bitmap.BitmapDecoder;

public final class ImageCache {
    /**
     * Shared by the constructor and clear, so both see only files named with the "cache_" prefix.
     */
    private static final FilenameFilter cacheFileFilter = new CacheFileFilter();

    private int entryCount = 0;
    private int totalSize = 0;

    private final int maxEntries = 96;

    /**
     * This 10 MB starting value is replaced with 20 MB in the constructor.
     */
    private long maxSize = 10 * 1024 * 1024L;

    private final File directory;

    private Bitmap.CompressFormat format;
    private int quality;
    private final Map<String, String> entries;

    /**
     * Preloads the entries from existing "cache_" files. These are keyed by file name, not by the
     * original key, so lookups by the original key are resolved later through buildPath in
     * getBitmap or hasCached.
     */
    private ImageCache(File file) {
        this.quality = 100;
        this.entries = Collections
                .synchronizedMap(new LinkedHashMap<String, String>(32, 0.75F, true));
        this.format = Bitmap.CompressFormat.PNG;
        this.directory = file;
        this.maxSize = (20 * 1024 * 1024);
        File[] files = file.listFiles(cacheFileFilter);
        if (files != null && files.length > 0)
            for (int i = 0; i < files.length; i++)
                addEntry(files[i].getName(), files[i].getAbsolutePath());
    }

    /**
     * Removes every '*', then URL-encodes the key in UTF-8 behind the "cache_" prefix. For
     * example, "a b/c.png" becomes dir + "/cache_a+b%2Fc.png". Returns null only if UTF-8 encoding
     * is unavailable.
     */
    private static String buildPath(File dir, String path) {
        try {
            path = path.replace("*", "");
            return dir.getAbsolutePath() + File.separator + "cache_"
                    + URLEncoder.encode(path, "UTF-8");
        } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
        }
        return null;
    }

    public static ImageCache instance;
    
    /**
     * Creates the cache directory on first use. If the directory is not writable, it returns null
     * and leaves instance null, so the next call tries again.
     */
    public static ImageCache getInstance() {
        if (instance == null) {

            File cacheDir = getPicDir("/pic_hd_server_cache");
            if (!cacheDir.exists())
                cacheDir.mkdir();
            instance = ((!cacheDir.isDirectory()) || (!cacheDir.canWrite()) ? null : new ImageCache(cacheDir));
        }
        return instance;
    }

    /**
     * Any existing entry pointing at the same path is removed first, so re-registering a file
     * never counts its size twice. Only a path that was not already present adds its file length
     * to totalSize.
     */
    private void addEntry(String key, String path) {
        boolean known = this.entries.values().remove(path);
        this.entries.put(key, path);
        this.entryCount = this.entries.size();
        if (!known)
            this.totalSize = ((int) (this.totalSize + new File(path).length()));
    }

    /**
     * The flag picks JPEG or PNG and stores the choice in the shared format field; quality is
     * always 100. Any Exception deletes the partial file. OutOfMemoryError returns false and
     * leaves the file in place. An IOException from close in finally still propagates to the
     * caller.
     */
    private boolean saveBitmap(Bitmap bitmap, String path, Boolean isJPEG) throws IOException {
        FileOutputStream out = null;
        boolean result;
        try {
            out = new FileOutputStream(path);
            if(isJPEG){
                this.format = Bitmap.CompressFormat.JPEG;
            }else {
                this.format = Bitmap.CompressFormat.PNG;
            }
            result = bitmap.compress(this.format, this.quality, out);
            out.flush();
        } catch (OutOfMemoryError e) {
            result = false;
        } catch (Exception e) {
            File file = new File(path);
            if (file.exists())
                file.delete();
            result = false;
        } finally {
            if (out != null)
                out.close();
        }
        return result;
    }

    private static File getPicDir(String picName) {
        String str1 = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + "renterix_me_pad";
        String str2 = str1 + File.separator + picName;
        return new File(str2);
    }

    /**
     * Evicts at most four entries per call, oldest first, and stops early once the count is at
     * most 96 and the size at most maxSize. For example, with 100 entries under the size limit,
     * four are removed, leaving 96.
     */
    private void trimCache() {
        for (int i = 0; i < 4;){
            if ((this.entryCount <= this.maxEntries)
                    && (this.totalSize <= this.maxSize))
                break;
            // the first entry is the least recently accessed one
            Map.Entry<String, String> localEntry =
                this.entries.entrySet().iterator().next();
            File file = new File(localEntry.getValue());
            long l = file.length();
            this.entries.remove(localEntry.getKey());
            file.delete();
            this.entryCount = this.entries.size();
            this.totalSize = ((int) (this.totalSize - l));
            i++;
        }
    }

    /**
     * A known key is decoded twice from the file: once to read its bounds, then again scaled to
     * the screen size. Context must be an Activity because of the casts. A key missing from the
     * map but present on disk is registered and decoded at full size. OutOfMemoryError triggers a
     * GC and returns null.
     */
    public final Bitmap getBitmap(String key, Context context) {
        Bitmap bitmap = null;
        synchronized (this.entries) {
            try {
                // In access order, this get also marks the entry as most recently used.
                String str = this.entries.get(key);
                if (str != null) {
                    int width = ScreenUtil.getScreenWidth((Activity) context);
                    int height = ScreenUtil.getScreenHeight((Activity) context);
                    FileInputStream fileInputStream = new FileInputStream(str);
                    Rect r;
                    try {
                        r = BitmapDecoder.readImageBounds(
                                fileInputStream);
                    } finally {
                        IoUtils.closeQuietly(fileInputStream);
                    }
                    // The first stream was closed after reading the bounds, so a new stream is
                    // opened for the actual decode.
                    fileInputStream = new FileInputStream(str);

                    try {
                        bitmap = new BitmapDecoder(context).decodeScaledStream(
                                fileInputStream, r, width, height);
                    } finally {
                        IoUtils.closeQuietly(fileInputStream);
                    }
                } else {
                    String path = buildPath(this.directory, key);
                    if (new File(path).exists()) {
                        addEntry(key, path);
                        return BitmapFactory.decodeFile(path);
                    }
                }
            } catch (OutOfMemoryError localOutOfMemoryError) {
                Runtime.getRuntime().gc();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Writes only when the key is unknown or its file has been deleted, so an existing cached file
     * is never overwritten. Save failures and IO errors leave the map unchanged.
     */
    public final void putBitmap(String key, Bitmap bitmap, Boolean isJPEG) {
        synchronized (this.entries) {
            if ((this.entries.get(key) == null)
                    || (!new File(this.entries.get(key)).exists()))
                try {
                    File file = getPicDir("/pic_hd_server_cache");
                    if (!file.exists())
                        file.mkdir();

                    String path = buildPath(this.directory, key);
                    if (saveBitmap(bitmap, path, isJPEG)) {
                        addEntry(key, path);
                        // Eviction runs only after a successful save, so the cache can temporarily
                        // exceed its limits by the entry just added.
                        trimCache();
                    }
                } catch (FileNotFoundException localFileNotFoundException) {
                } catch (IOException localIOException) {
                }
        }
    }

    /**
     * Checks the disk, not the map, and registers a file found on disk so that later getBitmap
     * calls take the scaled decode path.
     */
    public final boolean hasCached(String url) {
        String path = buildPath(this.directory, url);
        if (new File(path).exists()) {
            if (!this.entries.containsKey(url))
                addEntry(url, path);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Deletes every "cache_" file in the directory and empties the map.
     */
    public final void clear() {
        if (this.directory != null) {
            File[] files = this.directory.listFiles(cacheFileFilter);
            if (files != null)
                for (int i = 0; i < files.length; i++)
                    files[i].delete();
        }

        if (this.entries != null)
            this.entries.clear();
    }
}
