/*
 * Fetches one media source by key from the player API, using the path given at construction, and
 * stores it in the result callback.
 */
package renterix.me.player.manager;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.MediaSource;

final class FindEntryTask extends BaseTask<MediaSource> {

    final MediaManager owner;
    final String path;
    final Callback resultCallback;

    FindEntryTask(MediaManager owner, ErrorCallback receiver, Callback callback, String t,
            Callback resultCallback) {
        super(receiver, callback);
        this.owner = owner;
        this.path = t;
        this.resultCallback = resultCallback;
    }

    @Override
    public void execute() {

        MediaSource x = owner.getPlayerApi().getByKey(path);

        // MediaManager.loadEntry passes one callback for both roles, so the receiver sees this
        // value.
        resultCallback.value = x;
    }

}
