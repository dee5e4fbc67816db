/*
 * Removes a media item: deletes it on the remote API by media id, drops its poster from the disk
 * and memory caches, deletes a file and reports the original item.
 */
package renterix.me.player.manager;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.util.MediaUtils;
import renterix.me.player.util.ThumbnailCache;

final class ItemRefreshTask extends BaseTask<renterix.me.player.model.MediaItem> {

    final MovieManager manager;
    final renterix.me.player.model.MediaItem item;
    final Callback resultCallback;

    ItemRefreshTask(MovieManager manager, ErrorCallback receiver, renterix.me.player.api.callback.Callback callback,
            renterix.me.player.model.MediaItem item, Callback resultCallback) {
        super(receiver, callback);
        this.manager = manager;
        this.item = item;
        this.resultCallback = resultCallback;
    }

    @Override
    public void execute() {

        manager.getRemoteApi().deleteVideoById(item.getMediaId());

        String picUrl = item.getPicUrl();

        // The poster cache step runs only when the item has a picture URL.
        if (null != picUrl) {

            ThumbnailCache.deleteCacheFile("/poster_cache", picUrl);

            MemCacheThread.removeBitmap(item);
        }

        // The file path passed to deleteFile is the playback info's original title.
        MediaUtils.deleteFile(item.getPlaybackInfo().getOriginalTitle());

        resultCallback.value = item;
    }

}
