/*
 * Fetches the list from the player API's getRecent and stores it in the result callback;
 * MediaManager.loadFavorites posts it.
 */
package renterix.me.player.manager;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.MediaSource;

final class GetFavoritesTask extends BaseTask<List<MediaSource>> {

    final MediaManager owner;
    final Callback resultCallback;

    GetFavoritesTask(MediaManager owner, ErrorCallback receiver, Callback callback,
            Callback resultCallback) {
        super(receiver, callback);
        this.owner = owner;
        this.resultCallback = resultCallback;
    }

    @Override
    public void execute() {

        List<MediaSource> items = owner.getPlayerApi().getRecent();

        // Because callback and resultCallback are one object from MediaManager, onFinish receives
        // this list.
        resultCallback.value = items;
    }

}
