/*
 * Routes a thumbnail request for an artwork to the owning manager. A bitmap already in
 * MemCacheThread's cache is loaded from memory, and any other is downloaded. Artwork without a
 * picture URL finishes at once with a null bitmap.
 */
package renterix.me.player.manager;

import android.content.Context;
import android.graphics.Bitmap;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.ArtworkSource;
import renterix.me.player.util.AppLog;

final class ThumbnailRunnable implements Runnable {
    final AbstractManager owner;
    final ArtworkSource artwork;
    final Callback<Bitmap> callback;
    final Context context;
    final String type;

    ThumbnailRunnable(AbstractManager abstractManager, ArtworkSource artworkSource,
                      Callback<Bitmap> finalCallback, Context context2, String str) {
        this.owner = abstractManager;
        this.artwork = artworkSource;
        this.callback = finalCallback;
        this.context = context2;
        this.type = str;
    }

    @Override
    public final void run() {
        if (artwork.getPicUrl() != null) {
            // The cache is keyed by picture URL, the same value checked above.
            if (MemCacheThread.isCached(artwork)) {
                AppLog.info("AbstractManager", "getthumbFromMem" + artwork.getPicPath());
                owner.loadFromMemory(callback, artwork, context, type);
            } else {
                AppLog.info("AbstractManager", "getThumbFromNetwork" + artwork.getPicPath());
                owner.downloadBitmap(callback, artwork, context, type);
            }
        } else {
            // With no URL, nothing can be looked up or downloaded, so the callback is completed
            // with null through onFinish.
            this.callback.value = null;
            this.owner.onFinish(this.callback);
        }
    }
}
