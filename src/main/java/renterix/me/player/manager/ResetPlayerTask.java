/*
 * Posted by PlayManager.testConnection. It stops the media API's channel and then sets the
 * callback's result to true.
 */
package renterix.me.player.manager;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;

final class ResetPlayerTask extends BaseTask<Boolean> {

    final PlayManager owner;
    final Callback callback;

    ResetPlayerTask(PlayManager manager, ErrorCallback cb, Callback tc,
                    Callback callback) {
        super(cb, tc);
        owner = manager;
        this.callback = callback;
    }

    @Override
    public void execute() {
        owner.getMediaApi().stopChannel();

        // The result is true whenever stopChannel returns normally.
        callback.value = true;
    }

}
