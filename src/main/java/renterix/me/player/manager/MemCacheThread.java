/*
 * Holds a process-wide bitmap cache keyed by an artwork's picture URL, plus a background looper
 * thread for asynchronous reads. The static methods read, add, remove and clear entries directly
 * on the calling thread. loadBitmap instead posts a MemCacheReadRunnable to the thread, which
 * looks the bitmap up and delivers it through LooperThread.deliverResult. The cache is static, so
 * it outlives shutdown, and a restarted thread sees the same entries.
 */
package renterix.me.player.manager;

import android.graphics.Bitmap;
import android.util.LruCache;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.controller.TaskCallback;
import renterix.me.player.model.ArtworkSource;
import renterix.me.player.util.AppLog;

public final class MemCacheThread extends LooperThread {
    protected static MemCacheThread instance;

    private static int maxCacheBytes = 8 * 1024 * 1024;
    private static LruCache<String, Bitmap> bitmapCache = new BitmapLruCache(
            maxCacheBytes);

    protected MemCacheThread() {
        super("MemCacheThread");
    }

    public static Bitmap getCachedBitmap(ArtworkSource artworkSource) {
        AppLog.info("MemCacheThread", "memCache");
        return getBitmap(artworkSource);
    }

    public static void putBitmap(ArtworkSource artworkSource,
                                 Bitmap bitmap) {
        // An existing entry for the URL is kept, not replaced; a null URL or a null bitmap adds
        // nothing.
        if (getBitmap(artworkSource) == null) {
            String key = artworkSource.getPicUrl();
            if (key != null && bitmap != null)
                bitmapCache.put(key, bitmap);
        }
    }

    public static synchronized MemCacheThread getInstance() {
        if (instance == null) {
            instance = new MemCacheThread();
            instance.start();
            awaitHandler(instance);
        }
        return instance;
    }

    public static boolean isCached(ArtworkSource artworkSource) {
        return getBitmap(artworkSource) != null;
    }

    /**
     * Clearing the instance makes the next getInstance start a fresh thread; cached bitmaps
     * remain.
     */
    public static synchronized void shutdown() {
        if (instance != null) {
            instance.handler.getLooper().quit();
            instance = null;
        }
    }

    public static void removeBitmap(ArtworkSource artworkSource) {
        if (getBitmap(artworkSource) != null) {
            if (bitmapCache != null) {
                String key = artworkSource.getPicUrl();
                if (key != null)
                    bitmapCache.remove(key);
            }
        }
    }

    public static Bitmap getBitmap(ArtworkSource artworkSource) {
        // artworkSource must be non-null; a null picture URL means no cache key exists, so the
        // result is null.
        String key = artworkSource.getPicUrl();
        if (key != null) {
            Bitmap bitmap = bitmapCache.get(key);
            return bitmap;
        }
        return null;
    }

    public static void clearCache() {
        if (bitmapCache != null) {
            bitmapCache.evictAll();
        }
    }

    public final void loadBitmap(Callback<Bitmap> finalCallback,
                                 ArtworkSource artworkSource, TaskCallback taskCallback) {
        this.handler.post(new MemCacheReadRunnable(this, artworkSource,
                finalCallback, taskCallback));
    }
}
