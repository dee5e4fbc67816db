/*
 * Deletes a media entry through the player API, identified by the entry's path.
 */
package renterix.me.player.manager;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.MediaSource;

final class DeleteEntryTask extends BaseTask<Boolean> {

    final MediaManager owner;
    final MediaSource entry;

    DeleteEntryTask(MediaManager owner, ErrorCallback receiver, Callback callback,
            MediaSource entry) {
        super(receiver, callback);
        this.entry = entry;
        this.owner = owner;
    }

    @Override
    public void execute() {

        // No value is written to the callback, so the receiver gets it with whatever value it held
        // before.
        owner.getPlayerApi().delete(entry.getPath());

    }

}
