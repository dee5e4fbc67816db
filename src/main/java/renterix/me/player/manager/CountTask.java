/*
 * Gets an integer count for a network share from the info API's ping call and stores it in the
 * caller's callback, running on InfoManager's looper thread.
 */
package renterix.me.player.manager;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.NetworkShare;

final class CountTask extends BaseTask<Integer> {
    final InfoManager owner;
    final NetworkShare item;
    final Callback<Integer> result;

    CountTask(InfoManager infoManager, ErrorCallback errorCallback, Callback<Integer> finalCallback,
            Callback<Integer> countCallback, NetworkShare share) {
        super(errorCallback, finalCallback);
        this.owner = infoManager;
        this.result = countCallback;
        this.item = share;
    }

    @Override
    public final void execute() {
        // InfoManager passes the same callback object as both final callback and result holder.
        this.result.value = this.owner.getInfoApi().ping(this.owner, this.item);
    }
}
