/*
 * Fetches a media item from the remote API by key, evicts its poster from the disk and memory
 * caches and reports the fetched item.
 */
package renterix.me.player.manager;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.util.ThumbnailCache;

final class PosterCacheTask extends BaseTask<renterix.me.player.model.MediaItem> {

    final MovieManager manager;
    final String key;
    final Callback resultCallback;

    PosterCacheTask(MovieManager manager, ErrorCallback receiver, renterix.me.player.api.callback.Callback callback,
            String key, Callback resultCallback) {
        super(receiver, callback);
        this.manager = manager;
        this.key = key;
        this.resultCallback = resultCallback;
    }

    @Override
    public void execute() {

        renterix.me.player.model.MediaItem item = manager.getRemoteApi().getVideo(key);

        String picUrl = item.getPicUrl();

        // The cache eviction runs only when the item has a picture URL; the disk copy lives under
        // "/poster_cache".
        if (null != picUrl) {

            ThumbnailCache.deleteCacheFile("/poster_cache", picUrl);

            MemCacheThread.removeBitmap(item);
        }

        resultCallback.value = item;
    }

}
