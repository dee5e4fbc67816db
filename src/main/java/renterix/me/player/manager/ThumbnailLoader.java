/*
 * A Callback<Bitmap> that decides where a thumbnail comes from once its own value has been filled
 * in. If the value is null, it asks the manager to load the artwork from disk. Otherwise it copies
 * the bitmap into the wrapped callback and passes that callback to the manager's onFinish.
 */
package renterix.me.player.manager;

import android.content.Context;
import android.graphics.Bitmap;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.ArtworkSource;
import renterix.me.player.util.AppLog;

final class ThumbnailLoader extends Callback<Bitmap> {

    final AbstractManager manager;
    final ArtworkSource request;
    /**
     * This is the caller's callback. It receives the bitmap, or it is handed on to loadFromDisk.
     */
    final Callback callback;
    final Context context;
    final String key;

    ThumbnailLoader(AbstractManager manager, ArtworkSource request, Callback callback,
                    Context context, String key) {
        this.manager = manager;
        this.request = request;
        this.callback = callback;
        this.context = context;
        this.key = key;
    }

    @Override
    public void run() {
        // A null value means no bitmap was supplied to this loader, so the disk path is tried
        // next.
        if (value == null) {
            AppLog.info("AbstractManager", "getThumbFromDisk" + request.getPicPath());

            // The wrapped callback, request, context and key all pass to loadFromDisk, which now
            // owns delivering the result.
            manager.loadFromDisk(callback, request, context, key);
        } else {
            // The bitmap must be copied before onFinish so that the manager sees the wrapped
            // callback already holding the value.
            callback.value = value;
            manager.onFinish(callback);
        }
    }

}
