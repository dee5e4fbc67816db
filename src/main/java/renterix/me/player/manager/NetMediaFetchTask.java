/*
 * Fetches a network share by id and name from the server API and stores it in the result callback,
 * running on NetMediaManager's looper thread.
 */
package renterix.me.player.manager;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.NetworkShare;

final class NetMediaFetchTask extends BaseTask<NetworkShare> {
    final NetMediaManager owner;
    final String id;
    final String name;
    final Callback<NetworkShare> result;

    /**
     * Here the result callback comes before the id and name, unlike in most other tasks; getShare
     * passes path as id and title as name.
     */
    NetMediaFetchTask(NetMediaManager manager, ErrorCallback errorCallback, Callback<NetworkShare> finalCallback, Callback<NetworkShare> result2, String id2, String str) {
        super(errorCallback, finalCallback);
        this.owner = manager;
        this.result = result2;
        this.id = id2;
        this.name = str;
    }

    @Override
    public final void execute() {
        this.result.value = this.owner.getServerApi().fetchShare(this.id, this.name);
    }
}
