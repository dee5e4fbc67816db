/*
 * Runnable posted by DiskCacheThread.loadBitmap that reads a bitmap for an artwork item from the
 * ImageCache singleton and delivers it to the listener on the disk thread.
 */
package renterix.me.player.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.controller.TaskCallback;
import renterix.me.player.model.ArtworkSource;
import renterix.me.player.util.ImageCache;

final class BitmapFetchTask implements Runnable {
    final DiskCacheThread owner;
    final ArtworkSource item;
    final Context context;
    final Callback<Bitmap> callback;
    final TaskCallback listener;

    BitmapFetchTask(DiskCacheThread thread, 
            ArtworkSource item,
            Context context,
            Callback<Bitmap> callback,
            TaskCallback listener2) {

        owner = thread;
        this.item = item;
        this.context = context;
        this.callback = callback;
        this.listener = listener2;
    }

    @Override
    public void run() {
        try {

            Bitmap bitmap = null;
            ImageCache cache = ImageCache.getInstance();

            // The lookup is skipped when there is no cache instance, no item or an empty picture
            // URL, and the result stays null.
            if (cache != null && item != null && !TextUtils.isEmpty(item.getPicUrl())) {
                bitmap = cache.getBitmap(item.getPicUrl(), context);
            }

            callback.value = bitmap;

            // deliverResult calls listener.onRun only when both listener and callback are
            // non-null.
            LooperThread.deliverResult(listener, callback);

        } catch (OutOfMemoryError e) {
            Runtime.getRuntime().gc();
            callback.value = null;
            LooperThread.deliverResult(listener, callback);
        }
    }
}
