/*
 * Looks up a media source through the owner's player API and stores the match in the result
 * callback before BaseTask.run reports completion.
 */
package renterix.me.player.manager;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.MediaSource;

final class AddEntryTask extends BaseTask<MediaSource> {

    final MediaManager owner;
    final MediaSource x;
    final Callback resultCallback;

    AddEntryTask(MediaManager owner, ErrorCallback receiver, Callback callback, MediaSource x,
            Callback resultCallback) {
        super(receiver, callback);
        this.owner = owner;
        this.x = x;
        this.resultCallback = resultCallback;
    }

    @Override
    public void execute() {

        MediaSource item = owner.getPlayerApi().find(x);

        // MediaManager passes one callback as both callback and resultCallback, so this value
        // reaches the receiver.
        resultCallback.value = item;
    }

}
