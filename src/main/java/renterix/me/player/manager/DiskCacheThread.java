/*
 * Singleton looper thread for the on-disk image caches: reads and fetches are posted to its
 * handler and run one at a time in post order, while writes go to a separate pool of three
 * threads. Static helpers check or decode cache files on the caller's thread. shutdown stops both
 * and clears the singleton so the next getInstance builds a new one.
 */
package renterix.me.player.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.controller.TaskCallback;
import renterix.me.player.model.ArtworkSource;
import renterix.me.player.util.ImageCache;
import renterix.me.player.util.ThumbnailCache;

/**
 * 访问本地图片缓存
 * 
 */
public final class DiskCacheThread extends LooperThread {

    /**
     * Guarded by the class lock in getInstance and shutdown.
     */
    protected static DiskCacheThread instance;

    private ExecutorService executor;

    protected DiskCacheThread() {
        super("DiskCacheThread");

        // Up to three BitmapWriteTask runs can proceed at once, apart from the handler thread.
        executor = Executors.newFixedThreadPool(3);
    }

    /**
     * Decodes synchronously on the calling thread and passes the result to the memory cache;
     * returns null when the file is absent or memory runs out.
     */
    public static Bitmap decodeFromDisk(ArtworkSource item) {
        java.io.File cacheFile = ThumbnailCache.getCacheFile(ThumbnailCache.getCacheSubdir(item),
                item.getPicUrl());
        Bitmap bitmap = null;
        try {
            if (cacheFile.exists()) {
                bitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
                MemCacheThread.putBitmap(item, bitmap);
            }
        } catch (OutOfMemoryError e) {
            Runtime.getRuntime().gc();
            bitmap = null;
        }
        return bitmap;
    }

    public static synchronized DiskCacheThread getInstance() {
        if (instance == null) {
            instance = new DiskCacheThread();
            instance.start();
            // Blocks until run has created the handler, so callers can post right after
            // getInstance returns.
            awaitHandler(instance);
        }
        return instance;
    }

    public static boolean existsOnDisk(ArtworkSource item) {
        java.io.File cacheFile = ThumbnailCache.getCacheFile(ThumbnailCache.getCacheSubdir(item),
                item.getPicUrl());
        // An empty file counts as not cached.
        return cacheFile.exists() && cacheFile.length() > 0;
    }

    public static synchronized void shutdown() {
        if (instance != null) {
            // Quitting the looper drops tasks still queued on the handler.
            instance.handler.getLooper().quit();
            instance.executor.shutdown();
            instance = null;
        }
    }

    public static boolean isCached(ArtworkSource item) {
        return item != null && !TextUtils.isEmpty(item.getPicUrl())
                && ImageCache.getInstance() != null
                && ImageCache.getInstance().hasCached(item.getPicUrl());
    }

    public final void loadFromDisk(Callback<Bitmap> callback, ArtworkSource item,
            TaskCallback listener) {
        handler.post(new BitmapReadTask(this, item, callback, listener));
    }

    public final void loadBitmap(Callback<Bitmap> callback, ArtworkSource item,
            TaskCallback listener, Context context) {
        handler.post(new BitmapFetchTask(this, item, context, callback, listener));
    }

    /**
     * 写入磁盘
     */
    public final void saveBitmap(ArtworkSource item, Bitmap bitmap) {
        if (executor != null) {
            executor.execute(new BitmapWriteTask(this, item, bitmap));
        }
    }

}
