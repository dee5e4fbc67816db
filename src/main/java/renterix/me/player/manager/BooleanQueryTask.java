/*
 * Asks the server API whether a network share exists, running on InfoManager's looper thread, and
 * stores the answer in the caller's boolean callback.
 */
package renterix.me.player.manager;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.NetworkShare;

final class BooleanQueryTask extends BaseTask<Boolean> {
    final NetworkShare item;
    final Callback<Boolean> result;
    final InfoManager owner;

    BooleanQueryTask(InfoManager infoManager, ErrorCallback errorCallback, Callback<Boolean> finalCallback,
            NetworkShare share, Callback<Boolean> booleanCallback) {
        super(errorCallback, finalCallback);
        this.owner = infoManager;
        this.item = share;
        this.result = booleanCallback;
    }

    @Override
    public final void execute() {
        // The manager is passed along as the second argument; result.value is written only after
        // exists returns, so a throwing call leaves it unchanged.
        boolean exists = this.owner.getServerApi().exists(this.item, this.owner);
        this.result.value = exists;
    }
}
