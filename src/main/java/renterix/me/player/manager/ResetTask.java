/*
 * Clears player API entries with remove and reports true.
 */
package renterix.me.player.manager;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;

final class ResetTask extends BaseTask<Boolean> {

    final MediaManager owner;
    final int mode;
    final Callback resultCallback;

    ResetTask(MediaManager owner, ErrorCallback receiver, Callback callback, Callback resultCallback) {
        super(receiver, callback);
        this.owner = owner;
        // The mode is fixed at 0 for every instance; MediaManager.resetEntries is the caller.
        this.mode = 0;
        this.resultCallback = resultCallback;
    }

    @Override
    public void execute() {

        owner.getPlayerApi().remove(mode);
        resultCallback.value = true;

    }

}
