/*
 * Runnable posted by DiskCacheThread.loadFromDisk that decodes an item's thumbnail file from
 * ThumbnailCache, copies a good bitmap into the memory cache and delivers the result to the
 * listener.
 */
package renterix.me.player.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.controller.TaskCallback;
import renterix.me.player.model.ArtworkSource;
import renterix.me.player.util.ThumbnailCache;

final class BitmapReadTask implements Runnable {

    final DiskCacheThread owner;
    final ArtworkSource item;
    final Callback<Bitmap> callback;
    final TaskCallback listener;

    BitmapReadTask(DiskCacheThread thread, ArtworkSource item, Callback<Bitmap> callback,
            TaskCallback listener2) {
        owner = thread;
        this.item = item;
        this.callback = callback;
        this.listener = listener2;
    }

    @Override
    public void run() {
        try {
            Bitmap bitmap = null;
            if (item != null) {
                java.io.File cacheFile = ThumbnailCache.getCacheFile(
                        ThumbnailCache.getCacheSubdir(item), item.getPicUrl());
                // When the file is missing, callback.value is not written, so the callback keeps
                // whatever value it already held.
                if (cacheFile.exists()) {
                    bitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
                    // A file that exists but fails to decode is deleted and the result set to
                    // null.
                    if (bitmap == null) {
                        cacheFile.delete();
                        callback.value = null;
                    } else {
                        MemCacheThread.putBitmap(item, bitmap);
                        callback.value = bitmap;
                    }
                }
            }

            LooperThread.deliverResult(listener, callback);

        } catch (OutOfMemoryError e) {
            Runtime.getRuntime().gc();
            callback.value = null;
            LooperThread.deliverResult(listener, callback);
        }
    }
}
