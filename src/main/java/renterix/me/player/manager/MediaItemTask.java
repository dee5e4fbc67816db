/*
 * Saves a media item through the manager's remote API and stores the item the API returns, not the
 * one passed in, in the result callback.
 */
package renterix.me.player.manager;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;

final class MediaItemTask extends BaseTask<renterix.me.player.model.MediaItem> {

    final MovieManager manager;
    final renterix.me.player.model.MediaItem item;
    final Callback resultCallback;

    MediaItemTask(MovieManager manager, ErrorCallback receiver, renterix.me.player.api.callback.Callback callback, renterix.me.player.model.MediaItem item,
            Callback resultCallback) {
        super(receiver, callback);
        this.manager = manager;
        this.item = item;
        this.resultCallback = resultCallback;
    }

    @Override
    public void execute() {

        // This local shadows the field, so the field still holds the submitted item.
        renterix.me.player.model.MediaItem item = manager.getRemoteApi().saveVideo(this.item);

        resultCallback.value = item;
    }

}
