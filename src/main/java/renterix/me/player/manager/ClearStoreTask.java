/*
 * Asks the manager's remote API to clear its videos and then reports true through the result
 * callback.
 */
package renterix.me.player.manager;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;

final class ClearStoreTask extends BaseTask<Boolean> {

    final MovieManager manager;
    final Callback resultCallback;

    ClearStoreTask(MovieManager manager, ErrorCallback receiver, Callback callback, Callback resultCallback) {
        super(receiver, callback);
        this.manager = manager;
        this.resultCallback = resultCallback;

    }

    @Override
    public void execute() {

        manager.getRemoteApi().clearVideos();

        // This is reached only if clearVideos returns normally.
        resultCallback.value = true;
    }

}
