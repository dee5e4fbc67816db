/*
 * Reads the list of keys from the manager's source store for NetMediaManager.listNames and stores
 * it in the result callback, running on the manager's looper thread.
 */
package renterix.me.player.manager;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;

final class NetMediaNamesTask extends BaseTask<List<String>> {
    final NetMediaManager owner;
    final Callback<List<String>> result;

    NetMediaNamesTask(NetMediaManager manager, ErrorCallback errorCallback, Callback<List<String>> finalCallback, Callback<List<String>> result2) {
        super(errorCallback, finalCallback);
        this.owner = manager;
        this.result = result2;
    }

    @Override
    public final void execute() {
        this.result.value = this.owner.getSourceStore().listKeys();
    }
}
